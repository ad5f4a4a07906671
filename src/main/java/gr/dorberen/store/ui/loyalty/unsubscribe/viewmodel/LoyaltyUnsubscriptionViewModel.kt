/*
 * Holds the state of the loyalty unsubscribe screen as one UI state object whose callbacks point
 * back into this view model. Ticking the agreement flips a checked flag kept inside that object.
 * Pressing unsubscribe logs an analytics event, reads an id from preferences, calls the
 * unsubscribe use case and, only on success, sets the object's lobby navigation signal.
 */
package gr.dorberen.store.ui.loyalty.unsubscribe.viewmodel

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCase
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.LoyaltyUnsubscriptionUiState
import unnamed.LoyaltyUnsubscriptionUseCase
import unnamed.UnsubscribeResult
import unnamed.getOrCreateUuid

class LoyaltyUnsubscriptionViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
    private val loyaltyUnsubscriptionUseCase: LoyaltyUnsubscriptionUseCase,
    private val prefs: SharedPreferences,
) : BaseViewModel() {

    /**
     * The lambdas call this instance's private methods only when the UI invokes them, so they can
     * be passed in before those methods are used.
     */
    private val state: MutableStateFlow<LoyaltyUnsubscriptionUiState> =
        MutableStateFlow(
            LoyaltyUnsubscriptionUiState(
                onAgreeToUnsubscribeClicked = { toggleConfirmation() },
                onUnsubscribeClicked = { onUnsubscribeClicked() },
            )
        )
    val uiState: StateFlow<LoyaltyUnsubscriptionUiState> = state.asStateFlow()

    private fun toggleConfirmation() {
        // The nested checked holder is changed in place. The state object is not replaced, so
        // uiState emits nothing new, and observers must watch checked itself.
        state.value.checked.value = !state.value.checked.value
    }

    private fun onUnsubscribeClicked() {
        launchWithProgress {
            logEventUseCase.logCase(AnalyticCase("UNSUBSCRIBE"))
            // The value passed as msisdn comes from getOrCreateUuid on these preferences.
            val msisdn = prefs.getOrCreateUuid()
            when(loyaltyUnsubscriptionUseCase(msisdn)) {
                // On failure no state is changed and no navigation happens.
                UnsubscribeResult.FAILURE -> Unit
                UnsubscribeResult.SUCCESS -> state.value.navigateToLobby.state.value = Unit
            }
        }
    }

    companion object
}
