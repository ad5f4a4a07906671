/*
 * Draws the retail sportsbook footer: the bet slip stacked over a fixed row of five tabs. The
 * current entry's parent graph decides which tab is tinted. A tap navigates to that tab's graph
 * and keeps each tab's stack. A newly placed bet's id is forwarded once through a keyed effect.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel

/**
 * This list sets the tabs' left-to-right order; each route must name a nested graph, since it is
 * compared with a destination's parent route.
 */
private val retailFooterTabs = listOf(
    NavigationRoute.Home,
    NavigationRoute.Live,
    NavigationRoute.All,
    NavigationRoute.Virtuals,
    NavigationRoute.MyBetsRetail,
)

/**
 * The sportsbook host's footer (BetSlipFooterContent): the bet slip over the tab bar. The slip is the
 * signed-in [account]'s; a bet it places is handed to [onUrlClick] by its id. The tabs open their graphs;
 * my bets carries a badge while the player has open bets ([betSlipCount]).
 */
@Composable
fun BottomNavigationBar(
    navController: NavHostController,
    betSlipViewModel: BetSlipViewModel,
    account: AccountState?,
    betSlipCount: Int?,
    iconSize: Dp,
    onHelpClick: () -> Unit,
    onBetClick: () -> Unit,
    onUrlClick: (String) -> Unit,
    onAccountClick: () -> Unit,
    onSectionSelected: (LeaderboardTab) -> Unit,
    isDataPrepared: Boolean,
) {
    val betPlaced by betSlipViewModel.betSlipEventsState.collectAsState()
    // Keyed on the id, so the callback runs once per new bet id, not on every recomposition; an
    // empty id, as before any bet, is skipped.
    LaunchedEffect(betPlaced.betId) {
        if (betPlaced.betId.isNotEmpty()) onUrlClick(betPlaced.betId)
    }
    val entry by navController.currentBackStackEntryAsState()
    // Uses the parent graph's route, so a tab stays highlighted on any screen inside its graph; it
    // is null before the first entry, and then no tab is highlighted.
    val currentTab = entry?.destination?.parent?.route
    Column(Modifier.fillMaxWidth()) {
        // The slip counts as open only for a non-null, logged-in account.
        BetSlipScreen(
            betSlipViewModel = betSlipViewModel,
            isBetSlipOpen = account?.isLoggedIn == true,
            isHidden = true,
            freeBetEnabled = false,
            showLoginDialog = { },
            onDeposit = onHelpClick,
            onReset = onBetClick,
            onClose = onAccountClick,
        )
        Row(
            modifier = Modifier.fillMaxWidth().height(iconSize).background(MaterialTheme.colorScheme.surface),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            retailFooterTabs.forEach { tab ->
                val tint = if (tab.route == currentTab) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
                // weight(1f) splits the row into five equal widths, leaving SpaceEvenly no spare
                // space to spread.
                Column(
                    modifier = Modifier.weight(1f).clickable { openTab(navController, tab) },
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only my bets gets the badge image; a null count is treated as zero, so the
                    // badge shows for one open bet or more. Its own click does nothing; the
                    // column's clickable opens the tab.
                    if (tab == NavigationRoute.MyBetsRetail) {
                        MyBetsBadgeImage(
                            painter = painterResource(tab.icon),
                            showBadge = (betSlipCount ?: 0) > 0,
                            iconSize = DpSize(24.dp, 24.dp),
                            badgeSize = DpSize(8.dp, 8.dp),
                            enabled = false,
                            colorFilter = ColorFilter.tint(tint),
                            onClick = { },
                        )
                    } else {
                        Image(
                            painter = painterResource(tab.icon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            colorFilter = ColorFilter.tint(tint),
                        )
                    }
                    // The label shares the icon's tint and is cut to one line.
                    Text(text = stringResource(tab.title), color = tint, style = MaterialTheme.typography.labelSmall, maxLines = 1)
                }
            }
        }
    }
}

/** A tab's graph, its own back stack kept when another tab is opened. */
private fun openTab(navController: NavHostController, tab: NavigationRoute) {
    navController.navigate(tab.route) {
        // Popping to the start destination with saveState stores the stack of the tab being left,
        // and restoreState brings back the target's; launchSingleTop stops a second copy when the
        // current tab is tapped again.
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
        restoreState = true
    }
}
