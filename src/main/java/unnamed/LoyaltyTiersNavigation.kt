/*
 * Registers the tiers screen on the graph. The route gets a Hilt view model, and its state flow is
 * collected with lifecycle awareness and passed to LoyaltyTiersScreen.
 */
package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.loyalty.tiers.viewmodel.LoyaltyTiersViewModel

/** The tiers screen (LoyaltyRoute.TiersRoute); [onFabVisibilityChanged] hides the graph's button while its tutorial shows. */
fun NavGraphBuilder.addLoyaltyWhatsNewScreen(onFabVisibilityChanged: (Boolean) -> Unit) {
    screenViewComposable(route = LoyaltyRoute.TiersRoute.route) {
        // hiltViewModel scopes the view model to this destination's back stack entry.
        val viewModel = hiltViewModel<LoyaltyTiersViewModel>()
        LoyaltyTiersScreen(
            uiState = viewModel.stateFlow.collectAsStateWithLifecycle(),
            onFabVisibilityChanged = onFabVisibilityChanged,
        )
    }
}
