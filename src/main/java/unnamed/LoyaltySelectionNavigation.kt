/*
 * Registers the loyalty selection destination with a slide-in-out transition. It obtains the view
 * model through Hilt, collects UI state and side effects with lifecycle awareness, and hands side
 * effects and the caller's navigation handler to ObserveEventsAndSideEffects.
 */
package unnamed

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import gr.dorberen.store.ui.onboarding.otp.loyalty.LoyaltySelectionViewModel

fun NavGraphBuilder.loyaltySelectionScreen(
    handleNavigationEvent: (NavigationEvent) -> Unit
) {
    slideInOutComposable<LoyaltySelectionRoute> {
        val viewModel: LoyaltySelectionViewModel = hiltViewModel()

        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        val sideEffects = viewModel.sideEffects.collectAsStateWithLifecycle()

        ObserveEventsAndSideEffects(sideEffects, handleNavigationEvent)

        LoyaltySelectionScreen(uiState)
    }
}
