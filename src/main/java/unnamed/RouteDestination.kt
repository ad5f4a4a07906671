package unnamed

/**
 * Bottom navigation item whose route defaults to null when none is given.
 */
class RouteDestination(route: String? = null) :
    BottomNavItem(NavTitles.routeDestination, NavIcons.routeDestination, route = route)
