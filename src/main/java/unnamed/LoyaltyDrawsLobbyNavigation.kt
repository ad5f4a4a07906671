/*
 * Registers the draws lobby destination, reading the id and participate route arguments and
 * getting a LoyaltyDrawsViewModel scoped to the lobby nav graph's back-stack entry. On first
 * composition it initializes the view model, then watches the deep-link navigation state: each
 * triple with a non-null second value opens active or inactive details by draw status, clears the
 * state and re-navigates to the lobby route. A second effect forwards the view model's
 * drawsNavigation events to onDrawsDetailsNavigate. Taps in the lobby take the same status branch
 * with participate false.
 */
package unnamed

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus
import gr.dorberen.store.ui.loyalty.draws.viewmodel.LoyaltyDrawsViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull

fun NavGraphBuilder.loyaltyDrawsLobbyScreen(
    navHostController: NavHostController,
    onDrawsDetailsNavigate: ((Pair<String, LoyaltyRoute>) -> Unit)
) = screenViewComposable(
    route = "${LoyaltyRoute.DrawsLobbyRoute.route}?id={id}&participate={participate}"
) { backStackEntry ->

    val id = backStackEntry.arguments?.getString("id").orEmpty()
    val participate = backStackEntry.arguments?.getString("participate").orEmpty()
    // The lookup is redone whenever the current entry changes; getBackStackEntry throws if the
    // lobby graph route is not on the back stack.
    val parentEntry = remember(navHostController.currentBackStackEntry) {
        navHostController.getBackStackEntry(LoyaltyRoute.LobbyNavGraphRoute.route)
    }
    val homeViewModel = hiltViewModel<LoyaltyDrawsViewModel>(parentEntry)

    val uiState by homeViewModel.uiStateFlow.collectAsStateWithLifecycle()
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Handles a draw that was requested through a deep link
    LaunchedEffect(Unit) {
        // Only a participate argument that parses to 1 sets showActive, so "0", "" or "yes" leave
        // it false.
        homeViewModel.initialize(selectedDrawId = id, showActive = participate.toIntOrNull() == 1)
        // Emits whenever the observed state value changes; flowWithLifecycle pauses collection
        // while the lifecycle is below STARTED.
        snapshotFlow {
            uiState.navigateToDrawDetailsFromDeeplink.value
        }
            .filterNotNull()
            .filter { it.second != null }
            .flowWithLifecycle(lifecycle)
            .collectLatest { triple ->
                triple.first?.let {
                    when(it.status) {
                        DrawStatus.ACTIVE -> {
                            // The comparison with true turns the Boolean? into a plain Boolean.
                            homeViewModel.initActiveDetails(it.id, triple.second == true)
                        }
                        else -> {
                            homeViewModel.initInactiveDetails(it.id)
                        }
                    }

                    // Setting the value back to null marks the request handled, so later reads of
                    // the shared state see null and are filtered out.
                    uiState.navigateToDrawDetailsFromDeeplink.value = null
                    // Pops this lobby entry inclusively before pushing, so one lobby entry
                    // remains; popped by the route it is registered under (nested in the draws graph).
                    navHostController.navigate("${LoyaltyRoute.DrawsLobbyRoute.route}?id={id}&participate={participate}") {
                        popUpTo("${LoyaltyRoute.DrawsLobbyRoute.route}?id={id}&participate={participate}") { inclusive = true }
                        launchSingleTop = true
                    }
                }
            }
    }

    LaunchedEffect(Unit) {
        // collectLatest cancels a still-running onDrawsDetailsNavigate call when a newer event
        // arrives.
        homeViewModel.drawsNavigation.collectLatest {
            onDrawsDetailsNavigate(it)
        }
    }

    DrawsLobbyScreen(
        tierGradient = uiState.tierGradient,
        drawSections = uiState.drawSections.value,
        onDrawClicked = {
            when(it.status) {
                DrawStatus.ACTIVE -> {
                    homeViewModel.initActiveDetails(it.id, participate = false)
                }
                else -> {
                    homeViewModel.initInactiveDetails(it.id)
                }
            }
        }
    )
}
