/*
 * Navigation item for the route screen, fixing its title and icons while taking an optional route.
 */
package unnamed

class DefaultRouteScreen(route: NavigationRoute2? = null) :
    NavigationItemBase(
        titleResId = ResourceIds.routeTitle,
        icon = ColorTokens2.routeIcon,
        referenceIcon = AmountColors.routeReferenceIcon,
        route = route,
    )
