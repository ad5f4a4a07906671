/*
 * A view model that holds the bet slip screen's state: the view mode, the expand controller, the
 * text of the stake being edited, the quick-stake values and the free-bet selections. It hands
 * these out to the UI as StateFlow and Compose state objects through plain getters. Stake edits
 * arrive as StakeEditAction values in updateStake, which runs a handler and then, in a coroutine,
 * writes the edited text back into the bet currently being edited. Free-bet choices rebuild the
 * matching single, multiple or system bet list, push the new slip through updateBetSlip and then
 * recompute totals. Nearly every state field is lateinit, so reading one before it is assigned
 * throws UninitializedPropertyAccessException.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AccountRepository2
import unnamed.AnalyticsTracker
import unnamed.ApiResult2
import unnamed.BetError
import unnamed.BetLimits
import unnamed.BetReceipt
import unnamed.BetSlip
import unnamed.BetSlipResult
import unnamed.BetSlipStore
import unnamed.BetSlipUiModel
import unnamed.BetSlipViewState
import unnamed.BetUiItem
import unnamed.Clock5
import unnamed.CoroutineDispatchers2
import unnamed.EventBus
import unnamed.LoadState
import unnamed.MultipleBetItem
import unnamed.NetworkMonitor
import unnamed.OfferStatus
import unnamed.PriceChangeDetector
import unnamed.R
import unnamed.SingleBetItem
import unnamed.StakeSource
import unnamed.SystemBetItem
import unnamed.UserAccountProvider
import unnamed.parseAmount
import unnamed.toAmountString
import unnamed.toDisplayAmount

/**
 * Open, so subclasses can override the open hooks such as getLayoutResId, refreshBetSlip,
 * reloadBetSlip and resetFreeBets. The injected collaborators stay private, and only
 * betSlipHistory and betSlipConfig are returned as objects, through getNavigationHost and
 * getBetSlipFlags.
 */
open class BetSlipViewModel(
    private val betSlipStore: BetSlipStore,
    private val betSlipTracker: StakeSource,
    private val balanceRepository: AccountRepository2,
    private val balanceProvider: Clock5,
    private val analytics: UserAccountProvider,
    private val analytics2: EventBus,
    private val betPlacementHandler: PriceChangeDetector,
    private val analytics3: AnalyticsTracker,
    private val betSlipHistory: NetworkMonitor,
    private val betSlipConfig: BetLimits
) : ViewModel() {

    companion object {}

    enum class BetTypeTransition {
        MULTIPLE_TO_SINGLE,
        SINGLE_TO_MULTIPLE,
        SAME_STATE
    }

    /**
     * The bet whose stake field is being edited. updateStake copies betAmountInput into its
     * stakeTextFieldValue through a safe call, so edits made while this is null are not stored on
     * any bet.
     */
    private var currentBetUiItem: BetUiItem? = null

    /**
     * Seeds betAmountInput from the stake text the item already shows, so the next keystroke
     * continues that text. When the item, its state holder or its value is null, the input starts
     * from an empty TextFieldValue instead.
     */
    fun setCurrentBetUiItem(newItem: BetUiItem?) {
        currentBetUiItem = newItem
        currentBetUiItem?.stakeTextFieldValue?.value?.let {
            betAmountInput = it
        } ?: run {
            betAmountInput = TextFieldValue()
        }
    }

    private lateinit var betSlipState: StateFlow<BetSlip>

    private lateinit var betSlipUiState: StateFlow<BetSlipUiModel>

    private lateinit var balanceFlow: MutableStateFlow<BetReceipt>

    private lateinit var betSlipEventsState: StateFlow<BetReceipt>

    private lateinit var offerState: StateFlow<BetSlipResult>
    private lateinit var betSlip: StateFlow<BetSlipModel>
    private lateinit var eventOutcomeState: StateFlow<ImmutableList<EventOutcome>>

    private lateinit var disabledOutcomes: StateFlow<ImmutableList<EventOutcome>>

    private lateinit var errors: StateFlow<ImmutableList<String>>

    private lateinit var errorState: StateFlow<ImmutableList<String>>

    private lateinit var viewStateFlow: MutableStateFlow<BetSlipViewState>

    /**
     * Besides emitting the new mode, this drives the expand controller. COLLAPSED_VIEW and
     * MATCH_ACCA reset it to -1. EXPANDED_VIEW picks a value only when it is still -1: 1 if
     * free-bet selections exist, else 0. For example, expanding twice keeps a 0 or 1 set in
     * between, and any other mode leaves it unchanged.
     */
    fun setViewState(betSlipViewState: BetSlipViewState) {

        // Captured before the write below, so refreshStakeState can later re-emit the mode that is
        // being left.
        viewState2 = viewState.value
        viewStateFlow.value = betSlipViewState
        if ((betSlipViewState == BetSlipViewState.COLLAPSED_VIEW) || (betSlipViewState == BetSlipViewState.MATCH_ACCA)) {
            _expandStateController.intValue = -1
        } else if (betSlipViewState == BetSlipViewState.EXPANDED_VIEW && _expandStateController.intValue == -1) {

            if (hasFreeBetSelections()) {
                _expandStateController.intValue = 1
            } else {
                _expandStateController.intValue = 0
            }
        }

    }

    private lateinit var viewState: StateFlow<BetSlipViewState>

    // The view state that was active before the last call to setViewState.
    private lateinit var viewState2: BetSlipViewState

    private lateinit var betSlipSummary: StateFlow<LoadState>

    private lateinit var bellVisibleFlow: MutableStateFlow<Boolean>

    private lateinit var allSelected: StateFlow<Boolean>

    private lateinit var freeBetEnabled: StateFlow<Boolean>

    private lateinit var dispatchers: CoroutineDispatchers2

    /**
     * Working text of the stake field being edited, replaced on each bet switch and cleared when
     * focus is lost.
     */
    private lateinit var betAmountInput: TextFieldValue

    private var currentBetSlipId: String? = null


    private lateinit var bonusMutex: CoroutineDispatchers2

    /**
     * Assigned only in updateFreeBetSelection, from the chosen free-bet token's amount string.
     */
    private var currencyCode: String? = null

    /**
     * Holds one callback, registered through setSessionExpiredHandler; each registration replaces
     * the previous one.
     */
    private var betSlipCompletion: (() -> Unit)? = null

    private var betBuildJob: Job? = null

    private var pendingJob: Job? = null

    /**
     * -1 while collapsed or in MATCH_ACCA, otherwise 0 or 1 as chosen by setViewState on the first
     * expand.
     */
    private lateinit var _expandStateController: MutableIntState

    /**
     * Quick-stake state written only by onQuickStakeChanged, together with _stakeInputState.
     */
    private lateinit var _quickStakeChange: MutableIntState

    private lateinit var _stakeInputState: MutableDoubleState

    /**
     * Open so a subclass can supply a different layout.
     */
    open fun getLayoutResId(): Int {
        return R.layout.betSlip
    }


    fun getSheetState() = betBuildJob


    fun getStakeInput() = _stakeInputState

    fun getViewState() = viewState

    fun getExpandStateController() = _expandStateController

    fun getQuickStakes() = analytics.getQuickStakes()


    fun getSubmitState() = offerState

    fun getBetSlipSummary() = betSlipSummary

    fun getOutcomeUpdates() = eventOutcomeState

    fun getAllOutcomesState(): StateFlow<ImmutableList<EventOutcome>> {
        return disabledOutcomes
    }

    fun getFreeBetEnabled() = freeBetEnabled

    fun getAllSelected() = allSelected

    fun getStakeMessages() = errorState


    protected fun getNavigationHost(): NetworkMonitor {
        return betSlipHistory
    }

    protected fun getCachedBetSlipId() = currentBetSlipId


    fun setKeyboardVisible(status: Boolean) {
        bellVisibleFlow.value = status
    }

    fun setSessionExpiredHandler(callback: () -> Unit) {
        betSlipCompletion = callback

    }


    private lateinit var isFreeBetEnabled: State<Boolean>
    private lateinit var freeBetEnabledFlow: State<Boolean>

    open fun isFreeBetEnabledFlow() = isFreeBetEnabled

    open fun getSubmitEnabledFlow() = freeBetEnabledFlow

    /**
     * Open wrapper around refreshBetSlipInternal, so a subclass can replace the public entry point
     * while the base behaviour stays reachable; reloadBetSlip and resetFreeBets follow the same
     * pattern.
     */
    open suspend fun refreshBetSlip(data: BetSlipModel) {
        refreshBetSlipInternal(data)
    }


    fun getBetSlipFlags(): BetLimits {
        return betSlipConfig
    }


    /**
     * Empty hook for subclasses.
     */
    open fun onScreenHidden() {}


    /**
     * clearAndRefresh runs first, and offerState is read straight after it, so the branch sees
     * whatever value that call left. On success the screen moves to the receipt, the bell
     * visibility is recomputed from the stored stake entry and BETSLIP_SUBMIT is tracked.
     * Otherwise the slip collapses. Both branches go through setViewState, so the previous mode is
     * recorded.
     */
    fun submitBetSlip() {
        clearAndRefresh()
        if (offerState.value.isSuccessful) {
            setViewState(BetSlipViewState.RECEIPT_VIEW)
            refreshBellVisibility(betSlipStore.getStakeEntry())


            analytics3.trackEvent(
                "BETSLIP_SUBMIT",
                null
            )
        } else {
            setViewState(BetSlipViewState.COLLAPSED_VIEW)
        }
    }

    /**
     * viewState2 is not changed here, so repeated calls re-emit the same mode. tryEmit on a
     * MutableStateFlow always succeeds, and an equal value does not notify collectors. The call
     * throws if setViewState has never run, because viewState2 is lateinit.
     */
    fun refreshStakeState() {

        // Restores the view state that was active before the last change.
        viewStateFlow.tryEmit(viewState2)


        refreshBellVisibility(betSlipStore.getStakeEntry())

    }

    /**
     * The tracker is told first, then the values are mirrored into Compose state, and finally the
     * previous view mode is restored.
     */
    fun onQuickStakeChanged(changeValue: Int, defaultStakeValue: Double) {
        betSlipTracker.onStakeChanged(changeValue, defaultStakeValue)
        _quickStakeChange.intValue = changeValue
        _stakeInputState.doubleValue = defaultStakeValue
        refreshStakeState()
    }

    /**
     * The handler runs synchronously and updates betAmountInput. The write-back into the bet item
     * happens in the launched coroutine, after the handler.
     */
    fun updateStake(stakeEditAction: StakeEditAction) {
        when (stakeEditAction) {
            StakeEditAction.Clear -> onClearStake()
            is StakeEditAction.FocusChanged -> onFocusChanged(stakeEditAction.isFocused)
            is StakeEditAction.TextAdded -> onTextAdded(stakeEditAction.textToAdd)
            StakeEditAction.Delete -> onDeleteStake()
            is StakeEditAction.SelectAllChanged -> onSelectAllChanged(stakeEditAction.isAllSelected)
        }
        viewModelScope.launch {
            currentBetUiItem?.stakeTextFieldValue?.value = betAmountInput
            // Passes false for focus changes and true for every other edit.
            setInputFocusState(stakeEditAction !is StakeEditAction.FocusChanged)
            // Losing focus detaches the edited bet and clears the input.
            if (stakeEditAction is StakeEditAction.FocusChanged && !stakeEditAction.isFocused) {
                currentBetUiItem = null
                betAmountInput = TextFieldValue()
            }
        }
    }

    /**
     * In each branch, only the bet with a matching id is touched. Within it, the token whose id
     * matches takes the incoming isSelected flag and every other token is deselected, so at most
     * one stays selected. For example, with tokens A, B and C where B is selected, selecting A
     * gives A only, and deselecting A leaves none. refreshTotals runs afterwards even when the
     * item matches no bet type.
     */
    fun updateFreeBetSelection(betUiItem: BetUiItem, freeBetToken: FreeBetToken) {
        if (betUiItem is SingleBetItem) {
            val currentBetSlip = betSlipState.value
            val singleBets = betSlipState.value.singleBets.map { singleBet ->
                if (singleBet.id == betUiItem.id) {
                    singleBet.freeBets.value = singleBet.freeBets.value.map { token ->
                        if (token.id == freeBetToken.id) {
                            token.copy(isSelected = freeBetToken.isSelected)
                        } else {
                            token.copy(isSelected = false)
                        }
                    }
                    // When a token is selected, the single bet takes the token amount as display
                    // text and as stake, saves it under its stakeKey and becomes the edited bet.
                    if (freeBetToken.isSelected) {
                        singleBet.stakeTextFieldValue.value = TextFieldValue(freeBetToken.amount.toDisplayAmount(true))
                        val stake = freeBetToken.amount.toAmountString()
                        betSlipStore.saveStake(singleBet.stakeKey, stake)
                        currencyCode = freeBetToken.amount.toAmountString()
                        setCurrentBetUiItem(singleBet)
                        singleBet.copy(stake = stake)
                    } else {
                        // When deselecting, only the tokens change, and the stake and its text are
                        // kept.
                        singleBet.copy()
                    }
                } else {
                    singleBet
                }
            }
            updateBetSlip(currentBetSlip.copy(singleBets = singleBets.toPersistentList()))
        } else if (betUiItem is MultipleBetItem) {
            val currentBetSlip = betSlipState.value
            val multipleBets = betSlipState.value.multipleBets.map { multipleBet ->
                if (multipleBet.id == betUiItem.id) {
                    multipleBet.freeBets.value = multipleBet.freeBets.value.map { token ->
                        if (token.id == freeBetToken.id) {
                            token.copy(isSelected = freeBetToken.isSelected)
                        } else {
                            token.copy(isSelected = false)
                        }
                    }
                    // Computed after the token list has been replaced, so it reflects the new
                    // selection and hides the acca boost whenever a free bet is chosen.
                    val hasSelectedFreeBet = multipleBet.freeBets.value.any { it.isSelected }
                    multipleBet.accaBoostVisible.value = !hasSelectedFreeBet && multipleBet.isAccaBoostEligible
                    // For a single-line multiple, the boost banner is hidden when a free bet is
                    // chosen. It is re-shown with a formatted amount only when
                    // isAccaBoostAvailable accepts the current slip model.
                    if (multipleBet.lineCount == 1) {
                        if (hasSelectedFreeBet) {
                            multipleBet.accaBoost.value = multipleBet.accaBoost.value.copy(isVisible = false)
                        } else if (isAccaBoostAvailable(betSlip.value)) {
                            multipleBet.accaBoost.value = multipleBet.accaBoost.value.copy(
                                isVisible = true,
                                boostAmountText = formatBoostAmount(
                                    multipleBet.accaBoost.value.boostValue,
                                    multipleBet.multiplier,
                                    multipleBet.accaBoost.value.maxBoostAmount
                                )
                            )
                        }
                        currencyCode = freeBetToken.amount.toAmountString()
                        multipleBet.stakeTextFieldValue.value = TextFieldValue(freeBetToken.amount.toDisplayAmount(true))
                        val stake = freeBetToken.amount.toAmountString()
                        // Winnings are odds times stake. If parseAmount reads "2.50" and "10.00"
                        // as those numbers, the result is 25.0.
                        multipleBet.potentialWinnings.value =
                            (multipleBet.odds.parseAmount() * stake.parseAmount()).toFloat()
                        setCurrentBetUiItem(multipleBet)
                        multipleBet.copy(stake = stake)
                    } else {
                        // Other line counts reset the stake to zero, which makes the winnings odds
                        // × 0 = 0.
                        multipleBet.stakeTextFieldValue.value = TextFieldValue("0")
                        multipleBet.potentialWinnings.value =
                            (multipleBet.odds.parseAmount() * "0.00".parseAmount()).toFloat()
                        setCurrentBetUiItem(multipleBet)
                        multipleBet.copy(stake = "0.00")
                    }
                } else {
                    multipleBet
                }
            }
            updateBetSlip(currentBetSlip.copy(multipleBets = multipleBets.toPersistentList()))
        } else if (betUiItem is SystemBetItem) {
            val currentBetSlip = betSlipState.value
            val systemBets = betSlipState.value.systemBets.map { systemBet ->
                if (systemBet.id == betUiItem.id) {
                    systemBet.freeBets.value = systemBet.freeBets.value.map { token ->
                        if (token.id == freeBetToken.id) {
                            token.copy(isSelected = freeBetToken.isSelected)
                        } else {
                            token.copy(isSelected = false)
                        }
                    }
                    // A system bet always takes the token amount, whether it is selected or not.
                    // The stake is saved under its selection ids joined with the default ", "
                    // separator, so ids a and b give the key "a, b".
                    systemBet.stakeTextFieldValue.value = TextFieldValue(freeBetToken.amount.toDisplayAmount(true))
                    val stake = freeBetToken.amount.toAmountString()
                    betSlipStore.saveStake(systemBet.selections.joinToString { it.id }, stake)
                    systemBet.copy(stake = stake)
                } else {
                    systemBet
                }
            }
            updateBetSlip(currentBetSlip.copy(systemBets = systemBets.toPersistentList()))
        }
        refreshTotals()
    }

    open suspend fun reloadBetSlip() {
        reloadBetSlipInternal()
    }

    open suspend fun resetFreeBets(keepFreeBets: Boolean = false, errorId: String) {
        resetFreeBetsInternal(keepFreeBets, errorId)
    }


    fun turnDownOffer(betSlipId: String) {

        // The offer actions run in viewModelScope, so they are cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            submitBetSlipId(betSlipId)
        }
    }

    fun acceptOffer(betSlipId: String) {
        viewModelScope.launch {
            acceptOfferFor(betSlipId)
        }
    }

    fun timeOutOffer(betSlipId: String?) {

        // A null id does nothing.
        if (betSlipId != null) {
            viewModelScope.launch {
                val result = betSlipApi.fetchBetSlipById(betSlipId)
                // A success runs the over-ask actions with OFFER_TIMED_OUT status and code. An
                // error carrying a bet slip goes to the failure handler.
                when (result) {
                    is ApiResult2.Success -> invokeOverAskSuccessActions(
                        result.data as BetSlipModel,
                        OfferStatus.OFFER_TIMED_OUT,
                        BetError.BetErrorType.OFFER_TIMED_OUT.code
                    )
                        .also {
                            Timber.tag("Reject Offer").d("Offer Rejected!")
                        }

                    is ApiResult2.Error -> {
                        // Any null along this safe-call chain leads to resetFreeBets instead, with
                        // keepFreeBets left at its false default.
                        val failedBetSlip = result.error?.betSlipResponseModel?.betSlip
                        if (failedBetSlip != null) {
                            invokeHandleBetFailure(
                                failedBetSlip
                            )
                                .also {
                                    Timber.tag("Reject Offer").d("Offer Reject Error!")
                                }
                        } else {
                            resetFreeBets(errorId = "")

                        }
                    }
                }

            }

        }
    }

}
