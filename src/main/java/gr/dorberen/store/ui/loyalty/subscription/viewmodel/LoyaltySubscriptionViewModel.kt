/*
 * Drives the loyalty subscription screen. One UI state holds callbacks that send clicks back into
 * this view model, along with observable fields for the image, title, text, checked flag and
 * navigation events. On creation it collects the lobby setup and copies that setup's about-section
 * into the state. Subscribing runs under progress, reads or creates a stored UUID, and fires the
 * success navigation event only when the use case succeeds; on failure the state stays unchanged.
 * A terms click logs an analytics case and emits a web-view navigation carrying the full terms
 * URL.
 */
package gr.dorberen.store.ui.loyalty.subscription.viewmodel

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.LobbySetupStore
import unnamed.LoyaltySubscriptionResult
import unnamed.LoyaltySubscriptionUiState
import unnamed.LoyaltySubscriptionUseCase
import unnamed.R
import unnamed.RewardsSettingsTerms
import unnamed.TrackedLiveData
import unnamed.getOrCreateUuid

class LoyaltySubscriptionViewModel(
    private val logEventUseCase: AnalyticCaseUseCase,
    private val lobbySetupBroadcast: LobbySetupStore,
    private val loyaltySubscriptionUseCase: LoyaltySubscriptionUseCase,
    private val prefs: SharedPreferences
) : BaseViewModel() {

    /**
     * The callbacks are lambdas that capture this view model, so the state object is built once
     * and changed in place through its inner fields rather than replaced.
     */
    private val state = MutableStateFlow(
        LoyaltySubscriptionUiState(
            onAgreeToSubscribeClicked = {
                toggleChecked()
            },
            onSubscribeClicked = {
                subscribe()
            },
            onTermsClicked = { termsPath ->
                onTermsClicked(termsPath)
            }
        )
    )
    val stateFlow: StateFlow<LoyaltySubscriptionUiState> = state.asStateFlow()

    private val mutableEvents: TrackedLiveData<Pair<Int, Bundle>> = TrackedLiveData()
    private val events: LiveData<Pair<Int, Bundle>> = mutableEvents

    init {
        launch {
            // Each emission overwrites all three fields, and a null text becomes an empty string,
            // so a missing image path leaves the URL as the bare host prefix.
            lobbySetupBroadcast.setup.collect { lobbyLayout ->
                state.value.imageUrl.value =
                    "https://rewards.example${lobbyLayout.about.imageUrl.text ?: ""}"
                state.value.title.value = lobbyLayout.about.title.text ?: ""
                state.value.text.value = lobbyLayout.about.text.text ?: ""
            }
        }
    }

    private fun toggleChecked() {
        state.value.checked.value = !state.value.checked.value
    }

    private fun subscribe() {
        launchWithProgress {
            val uuid = prefs.getOrCreateUuid()
            when (loyaltySubscriptionUseCase.subscribe(uuid)) {
                LoyaltySubscriptionResult.SUCCESS -> {
                    // stateFlow exposes the same object as state, so writing through it reaches
                    // the same event holder the UI observes.
                    stateFlow.value.navigateToSubscriptionSuccess.event.value = Unit
                }

                LoyaltySubscriptionResult.FAILURE -> {
                }
            }
        }
    }

    fun onTermsClicked(termsPath: String) {
        launch {
            logEventUseCase.logCase(RewardsSettingsTerms())
        }
        stateFlow.value.navigateToTermsWebView.event.value = Pair(
            R.id.dialog_web_view,
            bundleOf(
                "url" to "https://rewards.example${termsPath}"
            )
        )
    }

    companion object
}
