package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import gr.dorberen.store.ui.fireblaze.play.lobby.model.FireblazePlayLobbyDestination
import kotlinx.serialization.Serializable

/** The Fireblaze lobby (FireblazeLobbyNavHost's start). */
@Serializable
data object FireblazeLobbyRoute : NavigationRoute2()

/** The Fireblaze past draws' nested host (the lobby bar's draws item). */
@Serializable
data object PastDrawsRoute : NavigationRoute2()

/** The Fireblaze bets (the lobby bar's bets item, the lobby's winning bets). */
@Serializable
data object FireblazeBetsRoute : NavigationRoute2()

/** The Fireblaze lobby bar's items: each opens its [route] of the lobby's graph (none for the info sheet). */
open class NavigationItemBase(
    val titleResId: Int,
    val icon: Int,
    val referenceIcon: Int? = null,
    val route: NavigationRoute2? = null,
) {
    val destination: NavigationRoute2? get() = route
}

/** The statistics: the play lobby on its statistics. */
class StatsNavigationItem(route: NavigationRoute2? = FireblazePlayLobbyRoute(FireblazePlayLobbyDestination.STATS)) :
    NavigationItemBase(R.string.fireblaze_nav_stats, R.drawable.fireblaze_nav_stats, route = route)

/** The past draws. */
class PrimaryNavigationItem(route: NavigationRoute2? = PastDrawsRoute) :
    NavigationItemBase(R.string.fireblaze_nav_draws, R.drawable.fireblaze_nav_draws, route = route)

/** A new bet: the play lobby on its bet builder. */
class BetBuilderNavigationItem(route: NavigationRoute2? = FireblazePlayLobbyRoute(FireblazePlayLobbyDestination.BET_BUILDER)) :
    NavigationItemBase(R.string.fireblaze_nav_new_bet, R.drawable.fireblaze_nav_new_bet, route = route)

/** The player's bets. */
class SecondaryNavigationItem(route: NavigationRoute2? = FireblazeBetsRoute) :
    NavigationItemBase(R.string.fireblaze_nav_bets, R.drawable.fireblaze_nav_bets, route = route)

/** The game's info sheet (no route: the lobby opens the sheet). */
class DefaultNavigationItem : NavigationItemBase(R.string.fireblaze_nav_info, R.drawable.fireblaze_nav_info)

/** The bar's items under the names the lobby's view model and graph hold them by. */
typealias NavigationItem = StatsNavigationItem
typealias PowerSpinFireNavItem = PrimaryNavigationItem
typealias PowerSpinOnFireNavItem = BetBuilderNavigationItem
typealias FireblazeNavItem = BetBuilderNavigationItem
typealias SportRoute = DefaultNavigationItem
typealias FireblazeBetItem = NavigationItemBase
typealias PrimaryRoute = PastDrawsRoute
typealias SecondaryRoute = FireblazeBetsRoute

/** One section of the game's info sheet: its title and paragraphs. */
class InfoUiItem(val title: Int, val paragraphs: List<Int>)

/** A table of the info sheet: its rows, each of label cells; headers and labels stand out. */
class InfoTable(val sections: List<InfoTableSection>)
class InfoTableSection(val entries: List<InfoTableEntry>)
class InfoTableEntry(val label: Int, val backgroundColor: Color? = null) {
    val fontWeight: FontWeight get() = if (backgroundColor != null) FontWeight.Bold else FontWeight.Normal
}

/** A winner of the lobby's winners carousel (WinnerListMapper). */
typealias BannerUiItem = WinnerListItem
typealias FireblazeWinnerBanner = WinnerListItem

/** The draw timer's colours (WinningsState.highlight), under the name the Fireblaze screens read them by. */
typealias TimerThemeUiState = TimerHighlight

/** The Fireblaze screens' motion, colours and spacing. */
const val navigationAnimDuration = 400
val ThemeColors.Companion.gradientEnd: Color get() = Color(0xFF1A0A05)
val FireblazeThemeColor = Color(0xFFE8541E)
