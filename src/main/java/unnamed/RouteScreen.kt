/*
 * Bottom navigation item with fixed title and icon; route defaults to null.
 */
package unnamed

class RouteScreen(
    route:String? =null
) : BottomNavItem(
    titleRes = R.string.routeScreenTitle,
    iconRes = R.drawable.routeScreenIcon,
    route = route
)
