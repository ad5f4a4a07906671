/*
 * Adds the loyalty history route to the navigation graph. Its screen receives the Hilt-provided
 * view model's uiState, collected as lifecycle-aware state.
 */
package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import gr.dorberen.store.ui.loyalty.history.viewmodel.LoyaltyHistoryViewModel

fun NavGraphBuilder.configure() {
    composable(
        route = LoyaltyRoute.HistoryRoute.route,
        content = {
            LoyaltyHistoryScreen(hiltViewModel<LoyaltyHistoryViewModel>().uiState.collectAsStateWithLifecycle())
        }
    )
}
