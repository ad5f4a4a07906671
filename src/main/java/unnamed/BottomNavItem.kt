/*
 * Describes bottom-bar entries as resource ids plus optional styling. Each of the five shown
 * subclasses passes only its title and icon, so all of them keep the defaults: no selected icon,
 * ColorPalette.defaultColor for tint and text, not the main item, and no route.
 */
package unnamed

sealed class BottomNavItem(
    val titleRes: Int,
    val iconRes: Int,
    val selectedIconRes: Int? = null,
    val tintRes: Int = ColorPalette.defaultColor,
    val textColorRes: Int = ColorPalette.defaultColor,
    val startColorRes: Int? = null,
    val endColorRes: Int? = null,
    val isMainItem: Boolean = false,
    val route: String? = null
)

/** The lobby's bottom bar: scan a ticket, my bets, the games menu, rewards and more. */
class ScanBottomNavItem : BottomNavItem(R.string.lobby_nav_scan, R.drawable.lobby_nav_scan)
class MyBetsBottomNavItem : BottomNavItem(R.string.lobby_nav_my_bets, R.drawable.lobby_nav_my_bets)
class GamesBottomNavItem : BottomNavItem(R.string.lobby_nav_games, R.drawable.lobby_nav_games)
class RewardsBottomNavItem : BottomNavItem(R.string.lobby_nav_rewards, R.drawable.lobby_nav_rewards)
class MoreBottomNavItem : BottomNavItem(R.string.lobby_nav_more, R.drawable.lobby_nav_more)
