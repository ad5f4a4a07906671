/*
 * Navigation item for the draw winners screen, with its own title and icon.
 */
package unnamed

internal class LoyaltyDrawWinnersRoute(route: String? = null) : BottomNavItem(
    titleRes = R.string.drawWinnersNavTitle,
    iconRes = R.drawable.ic_draw_winners,
    route = route,
)
