/*
 * Backs the dialog shown after a successful bet. loadTicket asks PromotionDialogMapper to build a
 * TicketUiState, passing this class's private handlers as callbacks. Those handlers log analytics
 * events, subscribe to the loyalty program, or write one-shot values into holders inside the
 * current SuccessfulBetSideEffects, which the UI watches. loadTicket must run first, because the
 * handlers are reachable only through the callbacks it passes.
 */
package gr.dorberen.store.ui.bottomsheet.betting

import android.content.SharedPreferences
import androidx.core.os.bundleOf
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import unnamed.AnalyticCaseUseCase
import unnamed.AnalyticsEvent
import unnamed.BaseViewModel
import unnamed.BigWinnabilityBet
import unnamed.BigWinnabilityGameType
import unnamed.BigWinnabilityParticipate
import unnamed.BigWinnabilityQrOption
import unnamed.LoyaltyProgress
import unnamed.LoyaltySetupBroadcast
import unnamed.LoyaltySubscriptionResult
import unnamed.LoyaltySubscriptionUseCase
import unnamed.NavigationEvent
import unnamed.PromotionDialogMapper
import unnamed.R
import unnamed.SuccessfulBetSideEffects
import unnamed.TicketUiState
import unnamed.UpdateDailyRewardEligibilityUseCase
import unnamed.getOrCreateUuid

class SuccessfulBetActionDialogViewModel(
    private val prefs: SharedPreferences,
    private val loyaltySubscriptionUseCase: LoyaltySubscriptionUseCase,
    private val loyaltySetupBroadcast: LoyaltySetupBroadcast,
    private val successfulBetActionUiMapper: PromotionDialogMapper,
    private val updateDailyRewardEligibilityUseCase: UpdateDailyRewardEligibilityUseCase,
    private val logEventUseCase: AnalyticCaseUseCase
) : BaseViewModel() {
    /**
     * Null until loadTicket runs, and each call to loadTicket replaces it.
     */
    private val mutableTicketState = MutableStateFlow<TicketUiState?>(null)
    val ticketState: StateFlow<TicketUiState?> = mutableTicketState.asStateFlow()

    /**
     * This object is never replaced. Handlers write into its nested state holders, so collectors
     * of dialogState see only the initial value and must observe those nested holders instead.
     */
    private val mutableDialogState = MutableStateFlow(SuccessfulBetSideEffects())
    val dialogState: StateFlow<SuccessfulBetSideEffects> = mutableDialogState.asStateFlow()

    fun loadTicket(
        provider: TicketProvider
    ) {
        // These method references are the only route by which the private handlers below get
        // invoked.
        mutableTicketState.value = successfulBetActionUiMapper.createDialogState(
            provider = provider,
            onProgressUpdated = { refreshLoyaltyTiers(it) },
            onCopyBigWinnabilityQrClicked = ::copyQrCode,
            onShowBigWinnabilityQrClicked = ::showQrCode,
            onRegisterBigWinnabilityClicked = ::registerParticipation,
            onShowLoyaltyTermsClicked = ::onShowLoyaltyTermsClicked,
            onJoinLoyaltyProgramClicked = ::onJoinLoyaltyProgramClicked,
            onDismissDialog = ::dismissDialog,
            onDailyRewardClicked = ::onDailyRewardClicked
        )

        // The event is logged only when the mapper returns the BigWinnability variant, once per
        // load. Other variants log nothing here.
        if (mutableTicketState.value is TicketUiState.BigWinnability) {
            logEvent(BigWinnabilityBet())
        }

    }

    private fun dismissDialog() {
        // Dismissal is expressed as NavigationEvent.None, written to the same navigate holder that
        // the terms screen uses.
        mutableDialogState.value.navigate.state.value = NavigationEvent.None
    }

    private fun copyQrCode(qrCode: String) {
        logEvent(BigWinnabilityGameType())
        // logEvent only launches a coroutine, so the QR value is set without waiting for the event
        // to be logged.
        mutableDialogState.value.copyQrCode.state.value = qrCode
    }

    private fun showQrCode(qrCode: String) {
        logEvent(BigWinnabilityQrOption())
        mutableDialogState.value.navigateToQrCode.state.value = qrCode
    }

    private fun registerParticipation() {
        logEvent(BigWinnabilityParticipate())
        mutableDialogState.value.navigateToMicrosite.state.value =
            "https://stores.example/instant-win#formContainer"
    }

    private fun onShowLoyaltyTermsClicked(path: String) {
        mutableDialogState.value.navigate.state.value =
            NavigationEvent.NavigateToDestination(
                destinationId = R.id.termsWebView,
                args = bundleOf("text" to "https://loyalty.example" + path)
            )
    }

    private fun onJoinLoyaltyProgramClicked() {
        launchWithProgress {
            val uuid = prefs.getOrCreateUuid()
            // The call suspends inside the launched coroutine until the subscription result is
            // returned.
            val result: LoyaltySubscriptionResult =
                loyaltySubscriptionUseCase.subscribe(uuid)
            when (result) {
                LoyaltySubscriptionResult.SUCCESS -> {
                    mutableDialogState.value.navigateToLoyaltyRegistrationSuccess.state.value = Unit
                }

                // A failure leaves all dialog state untouched, so no navigation happens.
                LoyaltySubscriptionResult.FAILURE -> {
                    // noop
                }
            }
        }
    }

    private fun refreshLoyaltyTiers(progress: LoyaltyProgress?) {
        launch {
            // The progress value may be null and is forwarded as it is.
            loyaltySetupBroadcast.emitProgress(
                progress
            )
        }
    }

    private fun onDailyRewardClicked() {
        launch {
            // This call completes before the deep link is set, so if it throws, no navigation
            // happens.
            updateDailyRewardEligibilityUseCase(true)
            mutableDialogState.value.navigateToDeeplink.state.value = R.string.dailyRewardDeeplink
        }
    }

    private fun logEvent(event: AnalyticsEvent) {
        // Each event is logged in its own coroutine, which callers do not wait for.
        launch {
            logEventUseCase.logCase(event)
        }
    }
}
