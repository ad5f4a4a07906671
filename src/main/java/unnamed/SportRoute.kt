/*
 * Navigation item with a fixed sport label and icon. Its route is optional and defaults to null.
 */
package unnamed

class SportRoute(
    route: NavigationRoute2? = null
): NavigationItemBase(
    labelResId = ResourceIds.sportLabel,
    icon = ColorTokens2.sportIcon,
    route = route
)
