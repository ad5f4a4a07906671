/*
 * Handles the bet slip screen's over-ask offer decline and its event follow and unfollow requests,
 * keeping state in coroutine flows that the view can observe. Declining an offer emits a loading
 * state on betPlacementState and then refreshes the slip through betSlipApi. The result goes to
 * the success actions, or on failure the placement state returns to IDLE and the view collapses.
 * Following and unfollowing each run in viewModelScope and hold bonusMutex for the whole network
 * round trip. They update betSlipSettings only when the server reports success, and publish the
 * outcome as true or false on fillLoadingFlow.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import unnamed.AccaBoostState
import unnamed.AccountRepository
import unnamed.ApiResult
import unnamed.AppLog
import unnamed.AppSettings
import unnamed.BackgroundTask
import unnamed.BalanceState
import unnamed.BetSlipEffect
import unnamed.BetSlipService
import unnamed.BetSlipSettings
import unnamed.BetSlipState
import unnamed.BetSlipStore
import unnamed.BetSlipViewState
import unnamed.MoneyFormatter
import unnamed.MyBetsUseCase
import unnamed.NetworkMonitor
import unnamed.OfferActionState
import unnamed.OfferState
import unnamed.OfferStatus
import unnamed.PriceChangeDetector
import unnamed.StakeSource
import unnamed.SubscriptionRepository
import unnamed.UiEvent
import unnamed.UserAccountProvider
import unnamed.UserState
/**
 * Dependencies come in through the constructor; the methods here use betSlipApi,
 * subscriptionRepository, betPlacementHandler for the device id and registration token, and
 * betSlipSettings.
 */
class BetSlipViewModel(
    private val betSlipApi: BetSlipService,
    private val betSlipStore: BetSlipStore,
    private val betSlipHistory: NetworkMonitor,
    private val betSlipTracker: StakeSource,
    private val appSettings: AppSettings,
    private val balanceProvider: UserAccountProvider,
    private val balanceRepository: AccountRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val betPlacementHandler: PriceChangeDetector,
    private val myBetsUseCase: MyBetsUseCase,
    private val betSlipSettings: BetSlipSettings
) : ViewModel() {

    private var activeJob: BackgroundTask? = null

    /**
     * Mutable flows are paired with read-only StateFlow views so that only this class emits, while
     * observers receive the latest value as soon as they subscribe.
     */
    private val betSlipState: StateFlow<BetSlipState>
    private val accaBoostFlow: MutableStateFlow<AccaBoostState>
    private val balanceFlow: MutableStateFlow<BalanceState>
    private val offerState: MutableStateFlow<OfferState>
    private val offerStateFlow: StateFlow<OfferState>
    private val messageEvent: MutableStateFlow<UiEvent<String>>
    private val messageEventFlow: StateFlow<UiEvent<String>>
    private val viewState: MutableStateFlow<BetSlipViewState>
    private val viewStateFlow: StateFlow<BetSlipViewState>
    private val betPlacementState: MutableStateFlow<OfferActionState>
    private val betPlacementStateFlow: StateFlow<OfferActionState>
    private val effects: MutableSharedFlow<BetSlipEffect>
    /**
     * Set to true after a successful follow or unfollow and to false after any failed one. A
     * StateFlow drops a value equal to its current one, so two failures in a row reach observers
     * as a single update.
     */
    private val fillLoadingFlow: MutableStateFlow<Boolean>
    private val fillLoadingState: StateFlow<Boolean>
    private val userState: StateFlow<UserState>

    // bonusMutex serializes follow and unfollow requests together.
    private val bonusMutex: Mutex
    private val betMutex: Mutex

    companion object {}

    enum class StateTransition { MULTIPLE_TO_SINGLE, SINGLE_TO_MULTIPLE, SAME_STATE }

    /**
     * This is a suspend function, so the caller provides the coroutine. DECLINE_LOADING is emitted
     * before the network call so the UI can show progress while the refresh runs.
     */
    private suspend fun turnDownOverAskOffer(betSlipId: String) {
        betPlacementState.emit(OfferActionState.DECLINE_LOADING)
        val request = betSlipApi.refreshBetSlip(betSlipId)
        when (request) {
            is ApiResult.Success -> {
                invokeOverAskSuccessActions(betSlipModel = request.value, status = OfferStatus.OFFER_TURNED_DOWN)
                AppLog.tag("Reject Offer").log("Offer Rejected!")
            }

            is ApiResult.Failure -> {
                // Without this reset to IDLE, the decline action would stay in its loading state
                // after a failed refresh.
                betPlacementState.emit(OfferActionState.IDLE)
                setViewState(BetSlipViewState.COLLAPSED_VIEW)
                AppLog.tag("Reject Offer").log("Offer Reject Error!")
            }
        }
    }

    private fun followEvent(mainMarketId: String, eventId: String) {
        viewModelScope.launch {
            // The lock is taken before try, so the finally block unlocks only a lock this
            // coroutine actually holds. It is released even if the request throws or the coroutine
            // is cancelled.
            bonusMutex.lock()
            try {
                val roundedEventId = MoneyFormatter.round(eventId)
                val apiCall = subscriptionRepository
                    .subscribe(
                        roundedEventId,
                        betPlacementHandler.getDeviceId(),
                        betPlacementHandler.registrationToken()
                    )
                // There are two failure paths. An ApiResult.Failure emits false without logging,
                // while a successful response whose body reports failure also logs the server's
                // error message.
                if (apiCall is ApiResult.Success) {
                    if (apiCall.value.isSuccessful()) {
                        // Follow and unfollow use the same settings call. It runs only after the
                        // server confirms the change.
                        betSlipSettings.followOrUnfollowEvent(mainMarketId, roundedEventId)
                        fillLoadingFlow.emit(true)
                    } else {
                        AppLog.tag("BetSlipViewModel")
                            .error("Subscription failed with error: ${apiCall.value.errorMessage()}")
                        fillLoadingFlow.emit(false)
                    }
                } else {
                    fillLoadingFlow.emit(false)
                }
            } finally {
                bonusMutex.unlock()
            }
        }
    }

    /**
     * Mirrors followEvent but calls unsubscribe. Because both share bonusMutex, a quick follow
     * followed by an unfollow for one event reach the server in the order their coroutines acquire
     * the lock.
     */
    private fun unfollowEvent(mainMarketId: String, eventId: String) {
        viewModelScope.launch {
            bonusMutex.lock()
            try {
                val roundedEventId = MoneyFormatter.round(eventId)
                val apiCall = subscriptionRepository
                    .unsubscribe(
                        roundedEventId,
                        betPlacementHandler.getDeviceId(),
                        betPlacementHandler.registrationToken()
                    )
                if (apiCall is ApiResult.Success) {
                    if (apiCall.value.isSuccessful()) {
                        betSlipSettings.followOrUnfollowEvent(mainMarketId, roundedEventId)
                        fillLoadingFlow.emit(true)
                    } else {
                        AppLog.tag("BetSlipViewModel")
                            .error("Unsubscribe failed with error: ${apiCall.value.errorMessage()}")
                        fillLoadingFlow.emit(false)
                    }
                } else {
                    fillLoadingFlow.emit(false)
                }
            } finally {
                bonusMutex.unlock()
            }
        }
    }

    /**
     * Replaces the current slip with a copy that differs only in offerFlag, leaving every other
     * field unchanged.
     */
    private fun updateOfferFlag(flag: Boolean) {
        setBetSlip(betSlipState.value.copy(offerFlag = flag))
    }
}
