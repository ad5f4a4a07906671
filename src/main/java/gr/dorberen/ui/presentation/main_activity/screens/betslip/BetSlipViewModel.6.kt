/*
 * Places bets from a bet slip and reacts to the result: failure, an over-ask referral that is
 * polled until settled, or success that yields a receipt. Shared state lives in mutable state
 * flows (slip, acca boost, taxation, receipt, placement load state, message text) and plain
 * fields. placeBetInProgress sets LOADING and clears the message. Failure then rebuilds the slip
 * and emits ERROR, while success builds a receipt, switches to the receipt view and refreshes
 * balance and open bets. Over-ask responses go through placeBetOverAskActions, which waits,
 * re-fetches and recurses while the referral stays pending.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import timber.log.Timber
import unnamed.AccountRepository2
import unnamed.AnalyticsTracker
import unnamed.ApiResult2
import unnamed.AppSettings
import unnamed.BetErrorMessages
import unnamed.BetReceipt
import unnamed.BetReceipts
import unnamed.BetSlip
import unnamed.BetSlipMatchAccaModel
import unnamed.BetSlipService
import unnamed.BetSlipSettings
import unnamed.BetSlipStore
import unnamed.BetSlipViewState
import unnamed.BetStatus5
import unnamed.BetslipState
import unnamed.ChipLists
import unnamed.Clock5
import unnamed.EventBus
import unnamed.EventStream
import unnamed.LoadState3
import unnamed.NetworkMonitor
import unnamed.NumberUtils
import unnamed.OverAskState
import unnamed.PendingState
import unnamed.PriceChangeDetector
import unnamed.StakeInputValue
import unnamed.StakeSource
import unnamed.formatAmount

/**
 * Open class with open suspend methods, so a subclass can override the placement steps.
 */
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
    private val betSlipHistory: NetworkMonitor
) : ViewModel() {

    private val betBuildStateMutable: MutableStateFlow<BetSlip>
    private val betSlipState: StateFlow<BetSlip>
    private val accaBoostFlow: MutableStateFlow<BetSlipMatchAccaModel>
    private val accaBoostStateFlow: StateFlow<BetSlipMatchAccaModel>
    private val mutableTaxation: MutableStateFlow<TaxationModel>
    private val taxation: StateFlow<TaxationModel>
    private val balanceFlow: MutableStateFlow<BetReceipt>
    private val eventIdFlow: MutableStateFlow<ImmutableList<String>>
    private val errorFlow: MutableStateFlow<ImmutableList<String>>
    /**
     * Placement load state: LOADING from placeBetInProgress and acceptOffer, IDLE when an over-ask
     * starts or a bet is placed, ERROR from placeBetFailedActions.
     */
    private val betPlacementState: MutableStateFlow<LoadState3>
    /**
     * Holds the resolved error message after a failure; set to null when a new placement starts.
     */
    private val amountTextMutable: MutableStateFlow<String?>

    /**
     * Groups of event ids; deselectAllEvents empties it.
     */
    private val eventIdGroups = mutableListOf<List<String>>()
    private var betAmountInput: StakeInputValue? = null
    private var currentBetSlipId: String? = null

    private val eventsMutex = Mutex()
    private val bonusMutex = Mutex()
    private val betMutex = Mutex()

    private var currentBetUiItem: BetslipState? = null
    private var currencyCode: String? = null
    private var isBetSlipOpen: Boolean = false
    private var bonusEnabled: Boolean = false
    private var activeJob: Job? = null
    private var balanceJob: Job? = null
    private var betBuildJob: Job? = null

    // Last known formatted price per outcome id
    private val outcomePrices = mutableMapOf<String, String>()
    private var pendingAction: (() -> Unit)? = null
    private val primaryFlag: EventStream<Boolean>
    private val secondaryFlag: EventStream<Boolean>
    private var stakeSnapshot: Map<String, String>? = null
    private var pendingState: PendingState? = null

    companion object {}

    enum class StateTransition { MULTIPLE_TO_SINGLE, SINGLE_TO_MULTIPLE, SAME_STATE }
    private var stateChange: StateTransition? = null

    /**
     * Fire-and-forget launch in viewModelScope: callers do not wait for the refresh, and it is
     * cancelled when the ViewModel is cleared.
     */
    private fun updateUserBalance() {
        viewModelScope.launch {
            balanceRepository.refreshBalance()
        }
    }

    /**
     * Rebuilds the slip with an empty list first, passing keepFreeBets through. The message is
     * emitted before ERROR, so observers reacting to ERROR already find the text.
     */
    open suspend fun placeBetFailedActions(keepFreeBets: Boolean = false, errorId: String) {
        betBuild(emptyList(), false, keepFreeBets)
        amountTextMutable.emit(BetErrorMessages.resolve(errorId, appSettings.language))
        betPlacementState.emit(LoadState3.ERROR)
        Timber.tag("BetSlip").d("Bet place error: $errorId")
    }

    /**
     * Each REFERRAL_PENDING answer re-enters this method with the newly fetched slip, so the wait
     * and fetch repeat until another status arrives. A status matched by no branch leaves the
     * state as it is.
     */
    private suspend fun placeBetOverAskActions(data: BetSlipModel) {
        betPlacementState.emit(LoadState3.IDLE)
        updateOverAskState(data, OverAskState.PENDING)
        // Wait before polling the bet slip for the trader's decision
        delay(NumberUtils.orZero(data.overAskDelay))

        when (val response = betSlipApi.fetchBetSlipById(data.betId)) {
            is ApiResult2.Success -> {
                val betSlip = response.value
                when (betSlip.status) {
                    BetStatus5.REFERRAL_PENDING.status -> placeBetOverAskActions(betSlip)
                    BetStatus5.FAILED.status,
                    BetStatus5.DECLINED.status,
                    BetStatus5.REFERRAL_PROCESSED.status,
                    BetStatus5.PARTIALLY_PLACED.status,
                    BetStatus5.REFERRAL_PLACED.status -> updateOverAskState(betSlip)
                    BetStatus5.PLACED.status -> refreshBetSlipAfterPlacement(betSlip)
                }
            }
            is ApiResult2.Error -> {
                // An error whose payload still carries a slip refreshes from that slip. Without
                // one, it falls back to the generic failure with an empty error id.
                val betSlip = response.error?.data?.betSlip
                if (betSlip != null) {
                    refreshBetSlip(betSlip)
                    Timber.tag("BetSlip Retrieve").d("error")
                } else {
                    placeBetFailedActions(errorId = "")
                }
            }
        }
    }

    /**
     * Both writes are synchronous, so the message is null before LOADING is observed.
     */
    open suspend fun placeBetInProgress() {
        amountTextMutable.value = null
        betPlacementState.update { LoadState3.LOADING }
    }

    /**
     * The receipt is built from the store's current details before the view switches, so the
     * receipt view has its data when shown. The balance refresh runs in the background and does
     * not delay the following calls.
     */
    open suspend fun refreshBetSlipAfterPlacement(data: BetSlipModel) {
        balanceFlow.update {
            BetReceipts.create(
                data,
                appSettings,
                betSlipStore.getBetSlipDetails(),
                isMultiSelectionEnabled()
            )
        }
        betPlacementState.update { LoadState3.IDLE }
        setViewState(BetSlipViewState.RECEIPT_VIEW)
        updateUserBalance()
        fetchMyOpenBets()
        refreshBellVisibility(betSlipStore.getBetSlipDetails())
        updateOfferFlag(false)
        analytics3.trackEvent("BETSLIP_SUBMIT", null)
    }

    /**
     * Returns the name of the first selection whose status equals 1, or null when there is none or
     * the list is empty.
     */
    private fun getFirstSelectedOutcomeName(): String? {
        return betSlipState.value.selections
            .firstOrNull { item -> item.status == 1 }
            ?.let { item -> item.name }
    }

    // Stores the current prices and clears the price-changed flag on every single bet
    private fun resetBetSlipState() {
        eventIdFlow.value = ChipLists.empty()
        val betSlip = betSlipState.value
        // The map also records each bet's formatted price as a side effect. If two single bets
        // share an outcomeId, the later bet's price overwrites the earlier one.
        val pricedBets = betSlip.singleBets.map { bet ->
            outcomePrices[bet.outcomeId] = bet.price.formatAmount()
            bet.copy(priceChanged = false)
        }
        setBetSlipState(betSlip.copy(singleBets = ChipLists.of(pricedBets)))
        // Totals are recomputed only after the slip with the cleared flags has been set.
        recalculateTotals()
    }

    private fun deselectAllEvents() {
        // Clears the banker flag on each selection in the store, then drops all event-id groups.
        betSlipStore.getSelections().forEach { it.isBanker = false }
        eventIdGroups.clear()
    }

    /**
     * A successful fetch counts the offer as placed. On an error, a returned slip that is
     * PARTIALLY_PLACED or REFERRAL_PLACED is still treated as placed. Any other status cancels the
     * over-ask with the slip's first error id, or an empty id when it has none.
     */
    private suspend fun acceptOffer(betSlipId: String) {
        betPlacementState.emit(LoadState3.LOADING)

        when (val response = betSlipApi.fetchBetSlipById(betSlipId)) {
            is ApiResult2.Success -> {
                refreshBetSlipAfterPlacement(response.value)
                Timber.tag("Accept Offer").d("Offer Accepted!")
            }
            is ApiResult2.Error -> {
                val betSlip = response.error?.data?.betSlip
                if (betSlip == null) {
                    placeBetFailedActions(errorId = "")
                    return
                }
                if (betSlip.status == BetStatus5.PARTIALLY_PLACED.status ||
                    betSlip.status == BetStatus5.REFERRAL_PLACED.status
                ) {
                    refreshBetSlipAfterPlacement(betSlip)
                } else {
                    val errorId = betSlip.errors.firstOrNull()?.id
                    updateOverAskState(betSlip, OverAskState.CANCELLED, errorId ?: "")
                }
                Timber.tag("Accept Offer").d("Offer Accept Error!")
            }
        }
    }

    private fun resetTotalText() {
        // Sets currencyCode to the literal text "0.00".
        currencyCode = "0.00"
    }
}
