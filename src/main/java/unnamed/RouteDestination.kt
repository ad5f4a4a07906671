/*
 * Bottom navigation item with a fixed label and icon, and an optional route.
 */
package unnamed

class RouteDestination(route: String? = null) :
    BottomNavItem(R.string.routeDestination, R.drawable.routeDestination, route = route)
