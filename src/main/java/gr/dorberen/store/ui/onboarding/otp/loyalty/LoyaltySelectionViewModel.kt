/*
 * Runs the loyalty opt-in step of onboarding. The UI state carries callbacks bound to this view
 * model, and the accepted-terms flag is kept in a holder inside that state. Continuing logs the
 * flag, saves it, and then publishes a navigation event to the completion route. Tapping the terms
 * link publishes a web view URL as a side effect.
 */
package gr.dorberen.store.ui.onboarding.otp.loyalty

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.LoyaltySelectionSideEffects
import unnamed.LoyaltySelectionUiState
import unnamed.NavigationEvent
import unnamed.NavigationRouteFactory
import unnamed.OnboardingNavigationRoute
import unnamed.OtpSuccessRoute
import unnamed.R
import unnamed.RewardSwitchRegistration
import unnamed.SelectionUseCase
import unnamed.StringTextModel

class LoyaltySelectionViewModel(
    private val saveLoyaltySelectionUseCase: SelectionUseCase,
    private val logEventUseCase: AnalyticCaseUseCase,
) : BaseViewModel() {

    /**
     * The UI calls these method references directly, so every user action comes back through this
     * view model.
     */
    private val mutableState = MutableStateFlow(
        LoyaltySelectionUiState(
            onAcceptTermsChange = ::onAcceptTermsChange,
            onNavigateToWebView = ::onTermsClicked,
            onContinue = ::onContinueClicked,
        ),
    )
    val uiState: StateFlow<LoyaltySelectionUiState> = mutableState.asStateFlow()

    private val mutableSideEffects = MutableStateFlow(LoyaltySelectionSideEffects())
    val sideEffects: StateFlow<LoyaltySelectionSideEffects> = mutableSideEffects.asStateFlow()

    private fun onAcceptTermsChange(isAccepted: Boolean) {
        // Only the holder inside the current state changes, not mutableState itself, so uiState
        // emits nothing new; only observers of acceptedTerms see the update.
        mutableState.value.acceptedTerms.value = isAccepted
    }

    private fun onContinueClicked() {
        launch {
            // The analytics value is the flag as text, "true" or "false".
            logEventUseCase.logCase(RewardSwitchRegistration(mutableState.value.acceptedTerms.value.toString()))
            saveLoyaltySelectionUseCase.setSelection(mutableState.value.acceptedTerms.value)
            // Runs only after logging and saving return within the same coroutine, so if either
            // throws, no navigation is published.
            mutableSideEffects.value.navigationToCompletion.state.value =
                NavigationEvent.NavigateSafe(
                    NavigationRouteFactory.create(
                        OtpSuccessRoute(R.string.LOYALTY_CONTINUE),
                        OnboardingNavigationRoute::class
                    )
                )
        }
    }

    private fun onTermsClicked(terms: String) {
        // The terms string is appended as is, with no separator added: "/terms" gives the base URL
        // followed directly by "/terms".
        mutableSideEffects.value.showWebViewBottomSheet.state.value =
            StringTextModel("https://rewards.example$terms")
    }
}
