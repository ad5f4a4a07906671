/*
 * Registers the loyalty unsubscribe destination under the settings route. It gets its view model
 * from Hilt and collects the UI state with lifecycle awareness. The state's navigateToLobby value
 * goes to ObserveNavigation with the supplied callback, and the screen receives the State itself.
 */
package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.loyalty.unsubscribe.viewmodel.LoyaltyUnsubscriptionViewModel

fun NavGraphBuilder.loyaltyUnsubscribeScreen(
    navigateToLobby: () -> Unit
) {
    screenViewComposable(route = LoyaltyRoute.SettingsRoute.route) { _ ->
        val viewModel = hiltViewModel<LoyaltyUnsubscriptionViewModel>()
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()

        uiState.value.navigateToLobby.ObserveNavigation { navigateToLobby() }
        LoyaltyUnsubscriptionScreen(
            uiState = uiState
        )
    }
}
