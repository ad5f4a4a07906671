/*
 * Builds a NavigationItem with a fixed icon and colour token and an optional route.
 */
package unnamed

class RoutedNavigationItem(route: Route? = null) : NavigationItem(
    iconResId = ResourceIds.navigationItemIcon,
    colorToken = ColorTokens2.navigationItemColor,
    route = route,
)
