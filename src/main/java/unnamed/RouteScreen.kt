package unnamed

/**
 * route defaults to null and is handed unchanged to BottomNavItem.
 */
class RouteScreen(
    route:String? =null
) : BottomNavItem(
    title = StringRes.routeScreenTitle,
    icon = DrawableResources.routeScreenIcon,
    route = route
)
