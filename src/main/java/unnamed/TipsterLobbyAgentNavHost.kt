/*
 * Adds a destination to a navigation graph. Its screen holds a toolbar, a nested NavHost with its
 * own controller, and a bottom bar. Events from the view model drive navigation: navigateUp calls
 * onHomeClicked, and navigateToRoute moves the inner controller. Bottom-bar clicks and back
 * presses go back to the view model, which must then emit new state or events.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import gr.dorberen.store.ui.tipster.lobby.agent.viewmodel.TipsterLobbyAgentViewModel

/**
 * With leaderboardsDeeplink set to (true, true), top winners are added with showTopWinners true.
 * With (true, null), it is false. When the first value is false, nothing is added.
 */
fun NavGraphBuilder.tipsterAgentHomeScreen(
    leaderboardsDeeplink: Pair<Boolean, Boolean?>,
    onHomeClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    onFollowersClicked: (me: String, fullRoute: Boolean) -> Unit,
    onTipsterClicked: (loyaltyId: String) -> Unit
) {
    screenViewComposable<TipsterAgentHomeRoute> {
        val viewModel = hiltViewModel<TipsterLobbyAgentViewModel>()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // This inner controller is separate from the graph's own controller, so inner routes never
        // reach the outer back stack.
        val navHostController = rememberNavController()

        uiState.navigateUp.ObserveNavigation {
            onHomeClicked()
        }

        // The event is marked single-top before it is handed to navigateSafe on the inner
        // controller.
        uiState.navigateToRoute.ObserveNavigation {
            it.launchSingleTop = true
            navHostController.navigateSafe(route = it)
        }

        // The Unit key makes this run once when the screen enters composition, not on every
        // recomposition. The deep link is applied only once.
        LaunchedEffect(Unit) {
            if (leaderboardsDeeplink.first) {
                navHostController.addTopWinners(showTopWinners = leaderboardsDeeplink.second == true)
            }
        }

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TipsterLobbyToolbar(
                titleRes = uiState.titleRes.value,
                onHomeClicked = onHomeClicked,
                onSearchClicked = onSearchClicked,
            )
            // The start route is read from uiState. weight(1f) gives the host the space left
            // between the toolbar and the bottom bar.
            NavHost(
                navController = navHostController,
                startDestination = uiState.startScreen.route,
                modifier = Modifier.weight(1f),
                builder = {
                    tipsterMyAgentProfileScreen(
                        onFollowersClicked = onFollowersClicked,
                        onTipsterClicked = { loyaltyId ->
                            onTipsterClicked(loyaltyId)
                        }
                    )
                    tipsterLeaderboardsScreen(
                        onTipsterClicked = { loyaltyId ->
                            onTipsterClicked(loyaltyId)
                        }
                    )
                    installContent()
                }
            )
            // A click does not navigate here. The view model decides, and it is expected to reply
            // through navigateToRoute.
            TipsterBottomBarNavigation(
                items = uiState.bottomNavItems,
                onBottomNavItemClicked = {
                    viewModel.navigateToNavItem(it)
                }
            )
        }

        // Back presses that reach this handler call only syncSelection, in place of the default
        // back behaviour.
        BackHandler {
            viewModel.syncSelection()
        }
    }
}
