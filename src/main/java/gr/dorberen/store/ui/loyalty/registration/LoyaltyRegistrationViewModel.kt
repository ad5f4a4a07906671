/*
 * Feeds a loyalty registration screen through four LiveData streams: UI state mapped from the
 * lobby setup flow, navigation requests, and two separate success signals. uiStates has no value
 * until initLoyaltyRegistration starts collecting the setup flow. onSubscribeClicked subscribes
 * with a UUID read from or created in prefs, and successNavigations fires only on a SUCCESS
 * result. triggerSuccess fires successEvents directly, with no subscription involved.
 */
package gr.dorberen.store.ui.loyalty.registration

import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.AboutLoyaltyMapper2 as AboutLoyaltyUiMapper
import unnamed.LoyaltyAboutUiState as AboutLoyaltyUiState
import unnamed.AnalyticCaseUseCase
import unnamed.BaseViewModel
import unnamed.LobbySetupBroadcast
import unnamed.LoyaltySubscriptionUseCase
import unnamed.R
import unnamed.SingleLiveEvent
import unnamed.ChangeLoyaltyPrefResult as SubscriptionResult
import unnamed.TermsViewedEvent
import unnamed.getOrCreateUuid

internal class LoyaltyRegistrationViewModel(
        private val logEventUseCase: AnalyticCaseUseCase,
        private val lobbySetupBroadcast: LobbySetupBroadcast,
        private val aboutLoyaltyUiMapper: AboutLoyaltyUiMapper,
        private val loyaltySubscriptionUseCase: LoyaltySubscriptionUseCase,
        private val prefs: SharedPreferences
) : BaseViewModel() {
    /**
     * Unlike the SingleLiveEvent fields, this is a plain MutableLiveData, so a newly attached
     * observer receives the last Unit again.
     */
    private val _successEvent = MutableLiveData<Unit>()
    val successEvents: LiveData<Unit> = _successEvent

    /**
     * Each value pairs a navigation destination id with its optional arguments.
     */
    private val _navigationEvent = SingleLiveEvent<Pair<Int, Bundle?>>()
    val navigationEvents: LiveData<Pair<Int, Bundle?>> = _navigationEvent

    private val _contexListener = MutableLiveData<AboutLoyaltyUiState?>()
    val uiStates: LiveData<AboutLoyaltyUiState?> = _contexListener

    private val _isSuccess = SingleLiveEvent<Unit>()
    val successNavigations: LiveData<Unit> = _isSuccess


    fun initLoyaltyRegistration() {
        launch {
            // Each emission of setup replaces the UI state with the mapped form of its about part.
            lobbySetupBroadcast.setup
                    .collect { state ->
                        _contexListener.value = aboutLoyaltyUiMapper.toLoyaltyAboutUi(state.about)
                    }
        }
    }

    fun triggerSuccess() {
        _successEvent.value = Unit
    }

    fun onSubscribeClicked() {
        launchTask {
            // Any result other than SUCCESS is dropped, so no event is emitted.
            loyaltySubscriptionUseCase.subscribe(prefs.getOrCreateUuid()).let {
                if (it == SubscriptionResult.SUCCESS) {
                    _isSuccess.value = Unit
                }
            }
        }
    }

    fun onTermsClicked(termsPath: String) {
        launch {
            logEventUseCase.logCase(TermsViewedEvent())
        }
        // The navigation is set at once and does not wait for the logging call. termsPath is
        // appended to the fixed base address with no separator, so it needs its own leading slash.
        _navigationEvent.value = (Pair(
                R.id.dialog_web_view,
                bundleOf("url" to "https://rewards.example$termsPath")
        ))
    }

    companion object
}
