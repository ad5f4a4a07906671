/*
 * Manages a bet slip's UI state in a view model. Stakes typed into the slip are applied to single,
 * multiple or match acca bets, line changes and suspension are folded into a BetSlipState2, and
 * slip additions and removals are reported through analytics4. The current slip is read from
 * betSlipState, and setBetSlip writes a new one synchronously to betBuildStateMutable. Updates
 * that emit to flows run in viewModelScope coroutines. They hold the object returned by
 * getFetchJob locked and release it in finally, even when a step throws.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AccountRepository2
import unnamed.AlertDialogUi
import unnamed.AnalyticCaseUseCase
import unnamed.BetLimits
import unnamed.BetReceipt
import unnamed.BetSlip
import unnamed.BetSlipMatchAccaModel
import unnamed.BetSlipSettings
import unnamed.BetSlipStakeSource
import unnamed.BetSlipState2
import unnamed.BetSlipStore
import unnamed.BetUiItem
import unnamed.EventBus
import unnamed.LoadState3
import unnamed.MatchItem
import unnamed.MultipleBetUiItem
import unnamed.MyBetsUseCase
import unnamed.PriceChangeDetector
import unnamed.SelectionMode4
import unnamed.SingleBetUiItem
import unnamed.SingleMatchAccaBetUiItem
import unnamed.StakeSource
import unnamed.AppSettings
import unnamed.UiEvent
import unnamed.ViewModelInstance
import unnamed.formatAmount

open class BetSlipViewModel : ViewModelInstance() {
    /**
     * The item that updateCurrentBetItem dispatches on. When it is null or of any other type, that
     * call skips straight to the optional tax refresh.
     */
    private var currentBetUiItem  : BetUiItem? = null

    private var bonusEnabled                   : Boolean = false

    /**
     * Copied into the slip's BetSlipState2 by updateBetslipState, so a change here shows in the
     * slip only after that method runs again.
     */
    private var isBetSlipOpen                  : Boolean = false

    /**
     * Every lateinit field below must be assigned before any method reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var betSlipStore    : BetSlipStore
    private lateinit var analytics        : EventBus
    private lateinit var analytics5      : AppSettings
    private lateinit var availabilityFactory               : BetSlipSettings
    private lateinit var balanceRepository     : AccountRepository2
    private lateinit var betPlacementHandler           : PriceChangeDetector
    private lateinit var betSlipConfig  : BetLimits
    private lateinit var betSlipHistory         : BetSlipStakeSource
    private lateinit var analytics4  : AnalyticCaseUseCase
    private lateinit var betSlipUtils         : StakeSource
    private lateinit var myBetsUseCase        : MyBetsUseCase
    private lateinit var betBuildStateMutable             : MutableStateFlow<BetSlip>
    private lateinit var betSlipState            : StateFlow<BetSlip>
    private lateinit var accaBoostFlow           : MutableStateFlow<BetSlipMatchAccaModel>
    private lateinit var balanceFlow                 : MutableStateFlow<BetReceipt>
    private lateinit var betSlipModelFlow         : MutableStateFlow<BetSlipModel>
    private lateinit var eventOutcomeState          : StateFlow<ImmutableList<EventOutcome>>
    private lateinit var eventOutcomeFlow                  : MutableStateFlow<ImmutableList<EventOutcome>>
    private lateinit var eventIdFlow                  : MutableStateFlow<ImmutableList<String>>
    /**
     * Only its emptiness is read here: a non-empty list sets the second flag passed to
     * BetSlipState2.
     */
    private lateinit var errors                 : StateFlow<ImmutableList<String>>
    private lateinit var errorFlow                 : MutableStateFlow<ImmutableList<String>>
    /**
     * Holds outcome ids whose line changed. updateLineChangedList extends it and emits the result
     * to errorFlow, and its emptiness is the fourth BetSlipState2 flag.
     */
    private lateinit var errorState                 : StateFlow<ImmutableList<String>>
    private lateinit var betPlacementState      : MutableStateFlow<LoadState3>
    private lateinit var betSlipSummary                 : StateFlow<LoadState3>
    private lateinit var uiEvents                 : MutableSharedFlow<UiEvent>
    private lateinit var isEnabledMutable                   : MutableStateFlow<Boolean>
    private lateinit var allSelected                   : StateFlow<Boolean>
    private lateinit var isSubmittingMutable              : MutableStateFlow<Boolean>
    private lateinit var following              : StateFlow<Boolean>
    private lateinit var bellVisibleFlow                   : MutableStateFlow<Boolean>
    private lateinit var freeBetEnabled               : StateFlow<Boolean>
    private lateinit var availabilityFlow              : MutableStateFlow<AlertDialogUi>
    private lateinit var dialogState               : StateFlow<AlertDialogUi>
    private lateinit var amountTextMutable                       : MutableStateFlow<String>
    private lateinit var betAmountInput          : TextFieldValue

    // Last multiplier applied to the selected multiple bet
    private lateinit var currentBetSlipId             : String

    /**
     * Set to the formatted stake whenever a one-line multiple bet that is not the selected one
     * gets a new stake.
     */
    private lateinit var outcomeSuffix: String

    private lateinit var outcomePrices               : Map<String, String>

    private lateinit var betSlipCompletion              : () -> Unit

    /**
     * Both snapshot maps are swapped for new empty maps on each refreshBetBuilderMaps call, so
     * references taken earlier keep the old contents.
     */
    private lateinit var oddsSnapshot               : MutableMap<String, String>

    private lateinit var lastSnapshot               : MutableMap<String, String>

    /**
     * Its current int value is handed to fillSnapshots whenever the snapshot maps are rebuilt.
     */
    private lateinit var betSlipTimer                    : MutableIntState

    companion object {}

    enum class StateTransition {
        MULTIPLE_TO_SINGLE, SINGLE_TO_MULTIPLE, SAME_STATE
    }

    /**
     * The store is updated at once, but the flow emission happens later in a coroutine, so
     * eventOutcomeFlow can trail the store for a moment.
     */
    private fun updateBetBuilder(betItems: List<EventOutcome>) {
        betSlipStore.setMatchAccaSelections(betItems)

        viewModelScope.launch {
            val scopedLock = getFetchJob(this@BetSlipViewModel);
            // Unlock sits in finally so a failed or cancelled emit never leaves the lock held.
            scopedLock.lock()
            try {
                eventOutcomeFlow.emit(betItems.toImmutableList())

            } finally {
                scopedLock.unlock()
            }
        }

    }

    /**
     * safeBet is the single bet whose outcomeId equals the store's last added id. Failing that, it
     * is the first outcome of the match acca bet whose first outcome has that id. It stays null
     * when neither matches.
     */
    private fun logEvent(after: Int = 0, before: Int = 0, latestRemovalBet: Any?, removeLastBet: Boolean = false) {
        val safeBet = betSlipState.value.singleBets.firstOrNull {
            it.outcomeId == betSlipStore.getLastAdded()?.id
        } ?: betSlipState.value.matchAccaBets
            .firstOrNull { it.outcomes.firstOrNull()?.outcomeId == betSlipStore.getLastAdded()?.id }
            ?.outcomes
            ?.firstOrNull()

        // All four name lookups fall back to an empty string for null or any type other than
        // SingleBetUiItem and MatchItem.
        val betEvent = when (safeBet) {
            is SingleBetUiItem -> safeBet.competitionName
            is MatchItem -> safeBet.competitionName
            else -> ""
        }
        val eventName = when (safeBet) {
            is SingleBetUiItem -> safeBet.eventName
            is MatchItem -> safeBet.eventName
            else -> ""
        }
        val betEvent2 = when (latestRemovalBet) {
            is SingleBetUiItem -> latestRemovalBet.competitionName
            is MatchItem -> latestRemovalBet.competitionName
            else -> ""
        }
        val eventName2 = when (latestRemovalBet) {
            is SingleBetUiItem -> latestRemovalBet.eventName
            is MatchItem -> latestRemovalBet.eventName
            else -> ""
        }
        // Because && binds tighter than ||, a removal is logged when the count dropped and a
        // removed bet was given, or whenever removeLastBet is true and the count did not grow.
        // Example: after=2, before=2, removeLastBet=true logs a removal, while after=3, before=2
        // always logs an add.
        if (after > before) {
            analytics4.trackEvent(
                "BETSLIP_ADD_SELECTION", mapOf(
                    "GAME_COMPETITION" to betEvent,
                    "GAME" to eventName,
                )
            )
        } else if (after < before && latestRemovalBet != null || removeLastBet) {
            analytics4.trackEvent(
                "BETSLIP_REMOVE_SELECTION",
                mapOf(
                    "GAME_COMPETITION" to betEvent2,
                    "GAME" to eventName2,
                )
            )
        }
    }

    /**
     * The explicit casts are needed because currentBetUiItem is a mutable property, which Kotlin
     * will not smart cast. Every branch uses betAmountInput's text as the stake, and only the
     * multiple branch also logs BETSLIP_ADD_VALUE_BET.
     */
    private fun updateCurrentBetItem(trackTotalPayout: Boolean) {
        when (currentBetUiItem) {
            is SingleBetUiItem ->
                applyMultiplierToBet(
                    betAmountInput.text,
                    currentBetUiItem as SingleBetUiItem,
                )

            is MultipleBetUiItem -> {
                applyMultiplierToMultipleBet(
                    betAmountInput.text,
                    currentBetUiItem as MultipleBetUiItem,
                )
                analytics4.trackEvent("BETSLIP_ADD_VALUE_BET", null)
            }

            is SingleMatchAccaBetUiItem ->
                applyMultiplierToValueBet(
                    betAmountInput.text,
                    currentBetUiItem as SingleMatchAccaBetUiItem,
                )


            else -> {}
        }
        // Tax info is refreshed whenever trackTotalPayout is true, even if no bet type matched.
        if (trackTotalPayout) loadTaxInfo()
    }

    private fun refreshBetBuilderMaps() {
        oddsSnapshot = mutableMapOf()
        lastSnapshot = mutableMapOf()
        val slip = betSlipState.value
        // fillSnapshots gets the fresh maps along with the timer value and the slip read once
        // above.
        betSlipUtils.fillSnapshots(
            betSlipTimer.intValue,
            slip,
            oddsSnapshot,
            lastSnapshot
        )

    }

    /**
     * Single bets take priority. The first match acca bet is used only when there is no single
     * bet, and it gives empty names if its outcome list is empty. A slip with neither logs
     * nothing.
     */
    private fun trackSlipAdded() {
        val slip = betSlipState.value
        val betItem: SingleBetUiItem? = slip.singleBets.firstOrNull()
        val matchAccaBets = slip.matchAccaBets.firstOrNull()
        val betItemV: List<MatchItem>? = matchAccaBets?.outcomes
        when {
            betItem != null -> analytics4.trackEvent(
                "BETSLIP_ADD_SLIP", mapOf(
                    "GAME_COMPETITION" to betItem.competitionName,
                    "GAME" to betItem.eventName,
                )
            )

            betItemV != null -> analytics4.trackEvent(
                "BETSLIP_ADD_SLIP", mapOf(
                    "GAME_COMPETITION" to (betItemV.firstOrNull()?.competitionName ?: ""),
                    "GAME" to (betItemV.firstOrNull()?.eventName ?: ""),
                )
            )

        }
    }

    private fun updateBetslipState() {
        val hasSuspendedBet =
        betSlipState.value.singleBets.any { it.suspended } || betSlipState.value.matchAccaBets.any { it.suspended }
        // This local shadows the property, which is why this.betSlipState is used below.
        // Suspension is true when any single or any match acca bet is suspended.
        val betSlipState = BetSlipState2(
            hasSuspendedBet,
            errors.value.isNotEmpty(),
            isBetSlipOpen,
            errorState.value.isNotEmpty()
        )
        setBetSlip(this.betSlipState.value.copy(state = betSlipState))
    }

    /**
     * Only 1 and 2 are mapped. Zero, negatives and any other value give NONE.
     */
    private fun betslipOptionName(betslipOption: Int): String = when (betslipOption) {
        1 -> SelectionMode4.HIGHER.value
        2 -> SelectionMode4.ALL.value

        else -> SelectionMode4.NONE.value
    }

    private fun setBetSlip(betSlip: BetSlip) {
        // Replaces the slip synchronously without taking the lock that the coroutine updates use.
        betBuildStateMutable.setValue((betSlip))
    }

    /**
     * Emits the slip, then recomputes acca boost, summary, totals and bets in that order, all
     * within one lock hold. isActive only decides whether refreshBets also updates the total
     * payout, and it defaults to true.
     */
    private fun updateBetslip(state: BetSlip, isActive: Boolean = true) {

        viewModelScope.launch {
            val scopedLock = getFetchJob(this@BetSlipViewModel);
            scopedLock.lock()
            try {
                getUiStateFlow().emit(state)


                recomputeAccaBoost()

                refreshBetSlipSummary()
                recalculateTotals()
                refreshBets(shouldUpdateTotalPayout = isActive)
            } finally {
                scopedLock.unlock()
            }
        }

    }

    private fun updateLineChangedList() {
        // Starts from the current ids, so this method only ever adds entries and keeps their
        // order, skipping duplicates. Example: current [a] with line-changed bets a and b gives
        // [a, b].
        val updatedItems = errorState.value.toMutableList()
        val updatedBetSlipFlow = betSlipState.value.singleBets.filter { it.lineChanged }
        updatedBetSlipFlow
            .map { it.outcomeId }
            .forEach { item ->
                if (!updatedItems.contains(item)) {
                    updatedItems.add(item)
                }

            }

        // The emit is launched without the lock, so errorFlow changes only after this method has
        // returned.
        viewModelScope.launch {
            errorFlow.emit(updatedItems.toImmutableList())
        }
    }

    /**
     * Treats two cases. The selected multiple bet may push its stake to every single bet. Any
     * other multiple bet is updated in place within multipleBets.
     */
    private fun applyMultiplierToMultipleBet(betAmount: String, sBet: MultipleBetUiItem) {

        // Syncing also needs a stake that differs from currentBetSlipId and a non-empty
        // currentBetSlipId, so the first stake after an empty record is only recorded. Example:
        // with an empty record, typing 5 does not sync, and then typing 10 gives every single bet
        // the formatted 10.
        if (sBet == betSlipState.value.selectedMultipleBet) {
            // A changed stake on the selected multiple is copied to every single bet
            if (betSlipUtils.isStakeSyncEnabled() && betAmount != currentBetSlipId && currentBetSlipId.isNotEmpty()) {

                val currentBetSlip = betSlipState.value
                val updatedSingleBets = currentBetSlip.singleBets.map { bet ->
                    val  betAmountX      = betAmount.formatAmount()
                    betSlipStore.putStake(bet.outcomeRef, betAmountX)
                    // Each single bet's field takes betAmountInput's text and selection rather
                    // than betAmount, so the cursor position carries over too.
                    bet.stakeTextFieldValue.value = TextFieldValue (betAmountInput.text, betAmountInput.selection)
                    bet.copy(betMultiplier = betAmountX)
                }
                setBetSlip(
                    currentBetSlip.copy(
                        singleBets = updatedSingleBets.toImmutableList()
                    )
                )

            }
            // Stores the raw, unformatted amount, which the next call compares against.
            currentBetSlipId = betAmount

            // Re-reads betSlipState.value instead of reusing currentBetSlip from the sync step.
            setBetSlip(
                betSlipState.value.copy(
                    selectedMultipleBet = betSlipState.value.selectedMultipleBet?.copy(
                        betMultiplier = betAmount.formatAmount()
                    )
                )
            )

        } else {
            setBetSlip(
                betSlipState.value.copy(

                    multipleBets = betSlipState.value.multipleBets.map { item ->
                        when (item) {
                            // Matching uses equals, so every item equal to sBet is replaced and
                            // the others are kept unchanged.
                            sBet -> {

                                item.copy(betMultiplier = betAmount.formatAmount())
                                    .apply {
                                        // Only a one-line multiple updates outcomeSuffix and its
                                        // acca boost return. clampedAmountText computes that
                                        // return from the old boost's monetary value and maximum,
                                        // using the raw betAmount as multiplier.
                                        if((this.lines == 1)) {
                                            this@BetSlipViewModel.outcomeSuffix = betAmount.formatAmount()
                                            this.accaBoost.value = item.accaBoost.value.copy(
                                                totalPotentialReturn = clampedAmountText(
                                                    monetaryValue = item.accaBoost.value.monetaryValue,
                                                    multiplier = betAmount,
                                                    maximumAmount = item.accaBoost.value.maximumAmount
                                                )
                                            )
                                        }
                                    }


                            }

                            else -> item

                       }
                    }.toImmutableList()

                )
            )
        }
    }
}
