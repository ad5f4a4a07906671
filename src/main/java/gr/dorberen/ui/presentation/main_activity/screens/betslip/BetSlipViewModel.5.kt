/*
 * Manages a bet slip's screen state and the handling of bet placement results. Stake edits find
 * the matching single or value bet, normalize the stake and save it in betSlipStore. They also
 * send an analytics event, then pass a copied BetSlipState to updateBetSlip. Placement results
 * either finish through overAskSuccessActions or, for a delayed bet, wait the poll period and
 * fetch the slip again. That fetch repeats for as long as the status stays BIR_DELAY. The state
 * flows set here feed the public betBuildState, errors and amountText.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AccountRepository2
import unnamed.AnalyticsTracker
import unnamed.ApiResult2
import unnamed.AppSettings
import unnamed.BetErrors
import unnamed.BetLimits
import unnamed.BetPlacedEvent
import unnamed.BetSlipQueue
import unnamed.BetSlipResult
import unnamed.BetSlipService
import unnamed.BetSlipSettings
import unnamed.BetSlipState
import unnamed.BetSlipStore
import unnamed.BetSlipSubject
import unnamed.BetSlipViewState
import unnamed.BetStatus5
import unnamed.Clock5
import unnamed.EventBus
import unnamed.IntMutableState
import unnamed.IntUtils
import unnamed.ListSlice
import unnamed.LoadState3
import unnamed.NetworkMonitor
import unnamed.OfferStatus
import unnamed.PriceChangeDetector
import unnamed.SingleBetUiItem
import unnamed.SingleMatchAccaBetUiItem
import unnamed.SlipSession
import unnamed.StakeSource
import unnamed.buildBetSlipState
import unnamed.getErrorMessage
import unnamed.normalizeAmount
import unnamed.toBetSlipUi
import unnamed.toListSlice

open class BetSlipViewModel(
    private val betSlipApi: BetSlipService,
    private val betSlipStore: BetSlipStore,
    private val betSlipTracker: StakeSource,
    private val appSettings: AppSettings,
    private val balanceRepository: AccountRepository2,
    private val balanceProvider: Clock5,
    private val analytics2: EventBus,
    private val betPlacementHandler: PriceChangeDetector,
    private val availabilityFactory: BetSlipSettings,
    private val analytics3: AnalyticsTracker,
    private val betSlipHistory: NetworkMonitor,
    private val betSlipConfig: BetLimits,
) : ViewModel() {

    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var betSlipSubject: BetSlipSubject

    /**
     * Set to true when a polled bet slip reports a price change error.
     */
    private var isBetSlipOpen = false

    private val betBuildStateMutable = MutableStateFlow(BetSlipState())
    val betBuildState: StateFlow<BetSlipState> = betBuildStateMutable

    /**
     * Receives the value from buildBetSlipState, but only when the converted result reports
     * isPlaced.
     */
    private val balanceFlow = MutableStateFlow<BetPlacedEvent?>(null)
    /**
     * Holds the latest result converted by toBetSlipUi; overAskSuccessActions emits it after the
     * view state is set.
     */
    private val betSlipResultFlow = MutableStateFlow<BetSlipResult?>(null)
    private val mutableSelectedOutcomes = MutableStateFlow(emptyList<EventOutcome>().toListSlice())

    /**
     * Holds the outcome ids of single bets marked price-changed, as written by
     * updatePriceChangedList.
     */
    private val errorMutable = MutableStateFlow(emptyList<String>().toListSlice())
    val errors: StateFlow<ListSlice<String>> = errorMutable

    private val betPlacementState = MutableStateFlow(LoadState3.IDLE)
    val isEnabledMutable = MutableStateFlow(false)
    private val amountTextMutable = MutableStateFlow("")
    val amountText: StateFlow<String> = amountTextMutable

    private val selectionGroups = mutableListOf<List<String>>()
    private val betSlipQueue = BetSlipQueue()
    private var slipSession: SlipSession? = null
    private var currentBetSlipId: String = ""
    private var viewState: BetSlipViewState? = null

    private var currencyCode: String = ""

    /**
     * Maps an outcome id to a decimal price string, which updatePriceChangedList compares with the
     * store's latest price.
     */
    private val outcomePrices = mutableMapOf<String, String?>()

    companion object

    private var lastSnapshot: Map<String, String>? = null
    private var betSlipTimer: IntMutableState? = null

    enum class StateTransition {
        MULTIPLE_TO_SINGLE,
        SINGLE_TO_MULTIPLE,
        SAME_STATE,
    }

    // Newly changed outcomes are added; an outcome already listed is dropped once
    // its stored price matches the latest price of the store.
    private fun updatePriceChangedList() {
        // Starts from the current list, so ids carry over between calls until their prices match
        // again.
        val priceChanged = errors.value.toMutableList()
        betBuildState.value.singleBets.filter { it.isPriceChanged }.forEach { ui ->
            if (!priceChanged.contains(ui.outcomeId)) {
                priceChanged += ui.outcomeId
            } else {
                val storedPrice = outcomePrices[ui.outcomeId]
                val getLatestPrice = betSlipStore.singleOutcomes.find { it.id == ui.outcomeId }?.prices?.firstOrNull()?.decimal
                // If the stored price "2.10" equals the latest "2.10", the id is removed. If the
                // store has no such outcome, the latest price is null, and an id with no stored
                // entry is removed as well.
                if (storedPrice == getLatestPrice) {
                    priceChanged -= ui.outcomeId
                }
            }
        }
        viewModelScope.launch {
            // The new list replaces the previous flow value as a whole.
            errorMutable.emit(priceChanged.toListSlice())
        }
    }

    private fun applyMultiplierToBet(multiplier: String, bet: SingleBetUiItem) {
        // With exactly one single bet, the normalized stake is also kept in currencyCode.
        if (betBuildState.value.singleBets.size == 1) currencyCode = normalizeAmount(multiplier)

        val current = betBuildState.value
        val single = betBuildState.value.singleBets.map {
            // Items are matched by equals against bet. Any equal item gets the new stake, and all
            // other items pass through unchanged.
            if (it == bet) {
                val stake = normalizeAmount(multiplier)
                // The store keys a single's stake by its outcomeRef.
                betSlipStore.putStake(it.outcomeRef, stake)

                analytics3.trackEvent("BETSLIP_ADD_VALUE_LINE", mapOf(
                    "GAME_COMPETITION" to it.competitionName,
                    "GAME" to it.eventName,
                ))

                it.copy(
                    stakeText = stake,
                )
            } else {
                it
            }
        }
        val betslip = current.copy(singleBets = single.toListSlice())

        updateBetSlip(betslip)
    }

    private fun applyMultiplierToValueBet(multiplier: String, bet: SingleMatchAccaBetUiItem) {
        val betslip = betBuildState.value

        val newValue = betBuildState.value.valueBets.map { item ->
            if (item == bet) {
                val result = normalizeAmount(multiplier)
                // A value bet's store key is its outcome refs joined with joinToString's default
                // separator, so refs "a" and "b" give "a, b".
                item.let { betSlipStore.putStake(it.outcomes.joinToString { outcome -> outcome.outcomeRef }, result) }

                // With no outcomes, both analytics fields become empty strings.
                val competitionName = item.outcomes.firstOrNull()?.competitionName.orEmpty()
                val eventName = item.outcomes.firstOrNull()?.eventName.orEmpty()
                analytics3.trackEvent("BETSLIP_ADD_VALUE_LINE", mapOf(
                    "GAME_COMPETITION" to competitionName,
                    "GAME" to eventName,
                ))

                item.copy(
                    stakeTextFieldValue4 = result,
                )
            } else {
                item
            }
        }

        val newBetSlipState = betslip.copy(valueBets = newValue.toListSlice())

        updateBetSlip(newBetSlipState)
    }

    private suspend fun handleBetFailure(data: BetSlipModel) {
        // Only a FAILED slip whose first error is a known id passes that errorId. Every other case
        // is finished as CANCELLED with an empty errorId.
        if (data.status == BetStatus5.FAILED.status && data.errors.firstOrNull()?.isKnownErrorId == true){
            overAskSuccessActions(data, errorId = data.errors.firstOrNull()?.errorId.orEmpty())
        } else {
            overAskSuccessActions(data, overAskState = OfferStatus.CANCELLED)
        }
    }

    private suspend fun overAskSuccessActions(
        data: BetSlipModel,
        overAskState: OfferStatus = OfferStatus.UNKNOWN,
        errorId: String = "",
    ) {
        // The placement state goes back to IDLE, and the message and OVERASK view are set before
        // the result is emitted.
        betPlacementState.emit(LoadState3.IDLE)
        amountTextMutable.emit(getErrorMessage(errorId, appSettings.translations))
        setViewState(BetSlipViewState.OVERASK_VIEW)

        // A REFERRAL_PROCESSED slip also triggers updateSlips(isForSlips = true).
        if (data.status == BetStatus5.REFERRAL_PROCESSED.status)
            updateSlips(isForSlips = true)

        val betSlipUi = toBetSlipUi(data, appSettings, overAskState)

        if (betSlipUi.isPlaced) {
            val betslip = buildBetSlipState(data, appSettings, betSlipStore.labelsView, isMultiSelectionEnabled())
            balanceFlow.emit(betslip)
        }

        betSlipResultFlow.emit(betSlipUi)
        // The offer flag is cleared as the last step, after every flow above has been updated.
        updateOfferFlag(false)
    }

    // Waits for the poll period, fetches the bet slip again and continues according to its status.
    private suspend fun placeBetBirDelayActions(data: BetSlipModel) {
        // pollPeriod is in seconds and is converted to milliseconds. The delay suspends the
        // coroutine rather than blocking the thread.
        delay(IntUtils.secondsToMillis(data.pollPeriod))
        val result = betSlipApi.fetchBetSlipById(data.betId)
        // An error result ends the poll. The slip is finished as a known failure, reset with the
        // price-change flag, or reset with its first error id.
        if (result is ApiResult2.Error) {
            val defaultMessage = ""
            val betSlip = result.error?.betSlipResponseModel?.betSlip
            if (betSlip != null) {
                if (betSlip.status == BetStatus5.FAILED.status && betSlip.errors.firstOrNull()?.isKnownErrorId == true) {
                    overAskSuccessActions(betSlip, errorId = betSlip.errors.firstOrNull()?.errorId.orEmpty())
                } else if (betSlip.errors.any { it.errorId == BetErrors.BetErrorType.PRICE_CHANGE.id }) {
                    // On a price change error, isBetSlipOpen is set first, then free bets are
                    // reset with the flag true, then the bet state is cleared.
                    isBetSlipOpen = true
                    resetFreeBets(true, betSlip.errors.firstOrNull()?.errorId.orEmpty())
                    clearBetState()
                } else {
                    resetFreeBets(errorId = betSlip.errors.firstOrNull()?.errorId.orEmpty())
                }
                Timber.tag("BetSlip Retrieve").d("error")
            } else {
                // An error result carrying no bet slip resets free bets with an empty error id.
                resetFreeBets(errorId = defaultMessage)
            }

            return
        }

        // Any result that is not an Error is read as a Success here.
        val betSlip = (result as ApiResult2.Success).data

        Timber.tag("BetSlip Retrieve").d("status: ${betSlip.status}")

        // BIR_DELAY calls this method again, so polling repeats, each round waiting the newly
        // fetched slip's pollPeriod. An unlisted status falls back to betBuild().
        when (betSlip.status) {
            BetStatus5.REFERRAL_PENDING.status -> placeBetOverAskActions(betSlip)
            BetStatus5.FAILED.status,  BetStatus5.DECLINED.status, BetStatus5.REFERRAL_PROCESSED.status -> overAskSuccessActions(betSlip)
            BetStatus5.PLACED.status -> refreshBetSlip(betSlip)
            BetStatus5.BIR_DELAY.status -> placeBetBirDelayActions(betSlip)
            else -> betBuild()
        }
    }

}
