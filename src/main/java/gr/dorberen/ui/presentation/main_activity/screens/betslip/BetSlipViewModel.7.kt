/*
 * A view model that keeps a bet slip in state flows and Compose int and double states, rebuilds
 * that slip from each BetSlipModel a build returns, and places bets in a coroutine whose result is
 * routed by status and then by error id. The betSlipStore holds the selection groups and acca
 * selections, and both building and placing read from it. The cached tab, selected index, maximum
 * stake, currency code and bet slip id are read only when betBuildSuccessActions runs, so a value
 * set after a build shows up only in the next build. resetBetSlip puts every flow and field that
 * it touches back to its initial value.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AccountRepository
import unnamed.AlertDialogUi
import unnamed.AppSettings
import unnamed.BalanceRepository
import unnamed.BetErrorCodes.BetErrorType
import unnamed.BetReceipt
import unnamed.BetSlip
import unnamed.BetSlipAnalytics
import unnamed.BetSlipMatchAccaModel
import unnamed.BetSlipResult
import unnamed.BetSlipScreen
import unnamed.BetSlipStakeSource
import unnamed.BetSlipStore
import unnamed.BetStatus2
import unnamed.BetUiItem
import unnamed.Betslip
import unnamed.EventBus
import unnamed.EventCategory
import unnamed.LoadState3
import unnamed.MyBetsUseCase
import unnamed.NotificationsRepository
import unnamed.PriceChangeDetector
import unnamed.R
import unnamed.ViewModelInstance
import unnamed.formatAmount
import unnamed.toBetSlip

// Holds the bet slip state and the actions that build, place, clear and follow bets.
open class BetSlipViewModel(
    private val betSlipStore: BetSlipStore,
    private val analytics: BetSlipAnalytics,
    private val appSettings: AppSettings,
    private val balanceRepository: BalanceRepository,
    private val notificationsRepository: NotificationsRepository,
    private val accountRepository: AccountRepository,
    private val myBetsUseCase: MyBetsUseCase,
    private val eventBus: EventBus,
    private val betSlipHistory: BetSlipStakeSource,
    private val priceChangeDetector: PriceChangeDetector
) : ViewModelInstance() {

    /**
     * Passed into toBetSlip on every successful build and set back to null by resetBetSlip.
     */
    private var currentBetUiItem: BetUiItem? = null

    /**
     * Set only through setRefreshJob; nothing shown here cancels it.
     */
    private var betBuildJob : Job? = null

    /**
     * Holds the placement coroutine; placeBet cancels the previous one before launching a new one,
     * so at most one placement from this view model runs at a time.
     */
    private var balanceJob : Job? = null

    private var askIncreasePriceFlag: Boolean = false

    private var selectionChanged: Boolean = false

    /**
     * Backs the current slip; getBetBuildState exposes it read-only, and resetBetSlip replaces it
     * with an empty BetSlip().
     */
    private val betBuildStateMutable = MutableStateFlow(BetSlip())
    private val betSlipState: StateFlow<BetSlip> = betBuildStateMutable.asStateFlow()

    /**
     * Acca boost model exposed through getAlerts; both refreshOutcomeList and resetBetSlip reset
     * it to a fresh BetSlipMatchAccaModel().
     */
    private val accaBoostFlow = MutableStateFlow(BetSlipMatchAccaModel())
    private val accaBoostStateFlow: StateFlow<BetSlipMatchAccaModel> = accaBoostFlow.asStateFlow()

    private val mutableTaxation = MutableStateFlow(TaxationModel())

    private val mutableBetReceipt = MutableStateFlow(BetReceipt())
    private val betReceipt: StateFlow<BetReceipt> = mutableBetReceipt.asStateFlow()

    private val betSlipResultFlow = MutableStateFlow(BetSlipResult())

    private val mutableBetSlipModel = MutableStateFlow<BetSlipModel?>(null)

    private val mutableSelectedOutcomes = MutableStateFlow<ImmutableList<EventOutcome>>(persistentListOf())

    private val eventOutcomeFlow = MutableStateFlow<ImmutableList<EventOutcome>>(persistentListOf())
    private val eventOutcomes: StateFlow<ImmutableList<EventOutcome>> = eventOutcomeFlow.asStateFlow()

    /**
     * Exposed through getErrors as the read-only errors flow and emptied by resetBetSlip.
     */
    private val eventIdFlow = MutableStateFlow<ImmutableList<String>>(persistentListOf())
    private val errors: StateFlow<ImmutableList<String>> = eventIdFlow.asStateFlow()

    private val priceChangedIds = MutableStateFlow<ImmutableList<String>>(persistentListOf())

    /**
     * Read in betBuildSuccessActions to decide whether to leave the MATCH_ACCA screen; writes go
     * through setViewState.
     */
    private val viewState: StateFlow<BetSlipScreen> = MutableStateFlow(BetSlipScreen.COLLAPSED_VIEW)

    private val betPlacementState = MutableStateFlow(LoadState3.IDLE)

    private val mutableFollowing = MutableStateFlow(false)
    private val following: StateFlow<Boolean> = mutableFollowing.asStateFlow()

    private val successIncrease = MutableStateFlow(false)

    private val availabilityFlow = MutableStateFlow<AlertDialogUi?>(null)
    private val dialogState: StateFlow<AlertDialogUi?> = availabilityFlow.asStateFlow()

    /**
     * Exposed through getSelectedBetSlipId and set back to null on reset.
     */
    private val amountTextMutable = MutableStateFlow<String?>(null)
    private val amountText: StateFlow<String?> = amountTextMutable.asStateFlow()

    /**
     * Each entry is one list of event ids; at placement these lists become the selection groups.
     * getEventIdGroups hands out this same mutable instance, so a change made by the caller
     * changes this field.
     */
    private val eventIdGroups: MutableList<List<String>> = mutableListOf()

    private var betAmountInput: TextFieldValue = TextFieldValue()

    /**
     * Stays empty until setCurrentBetSlipId is called and is passed into every rebuilt slip as
     * betSlipId.
     */
    private var currentBetSlipId: String = ""

    private var lastViewState: BetSlipScreen? = null

    private var currencyCode: String = ""

    private val outcomePrices: MutableMap<String, String> = mutableMapOf()

    /**
     * oddsSnapshot and the lastSnapshot below it are returned as they stand by getOutcomeMapping
     * and getSelectionMapping, and both start empty.
     */
    private var oddsSnapshot: Map<String, String> = emptyMap()

    private var lastSnapshot: Map<String, String> = emptyMap()

    /**
     * Index of the chosen bet type; removeOutcome writes it and formatTotal reads it.
     */
    private var selectedIndex: MutableIntState = mutableIntStateOf(0)

    /**
     * Returned by getOutcomeCarousel; its value becomes selectedTab on a build and picks the
     * option label passed to placeBet.
     */
    private val cachedTab: MutableIntState = mutableIntStateOf(0)

    /**
     * Formatted with formatAmount into maxStake on each build; it starts at 0.0.
     */
    private val maximumStake: MutableDoubleState = mutableDoubleStateOf(0.0)

    companion object;

    /**
     * Classifies a change in slip kind as multiple to single, single to multiple, or no change.
     */
    enum class BetSlipTransition {
        MULTIPLE_TO_SINGLE,
        SINGLE_TO_MULTIPLE,
        SAME_STATE
    }

    open fun onStart() {}

    fun setRefreshJob(refreshJob: Job?) {
        this.betBuildJob = refreshJob
    }

    /**
     * The new model is stored before the slip is derived from it. Stakes, tab, id, currency,
     * winnings bonus, UI item and amount input are all read at this moment.
     */
    open fun betBuildSuccessActions(betSlipModel: BetSlipModel, keepFreeBets: Boolean) {
        applyPendingStateChange()
        mutableBetSlipModel.value = betSlipModel

        val newState = betSlipModel.toBetSlip(
            betSlipStore.getStakesView(),
            maxStake = maximumStake.doubleValue.formatAmount(),
            selectedTab = cachedTab.intValue,
            betSlipId = currentBetSlipId,
            settings = appSettings.getSettings(),
            currencyCode = currencyCode,
            hasWinningsBonus = hasWinningsBonus(betSlipModel),
            betUiItem = currentBetUiItem,
            amountInput = betAmountInput
        )

        // restoreFreeBets receives the old state before updateBetSlipState replaces it, so this
        // has to run first.
        if (keepFreeBets) {
            betSlipHistory.restoreFreeBets(betSlipState.value, newState)
        }

        updateBetSlipState(newState)

        // Runs after the update, so it checks the new slip's isBetBuild.
        if (betSlipState.value.isBetBuild) {
            resetPayoutDisplay()
        }

        // The acca selections are added as one group, and refreshOutcomeList then clears them and
        // swaps the event subscriptions over to their event ids.
        if (betSlipStore.getAccaSelections().isNotEmpty()) {
            betSlipStore.addGroup(betSlipStore.getAccaSelections())
            refreshOutcomeList()
        }

        if (viewState.value == BetSlipScreen.MATCH_ACCA)
            setViewState(BetSlipScreen.COLLAPSED_VIEW)

        // Ends the LOADING state that refreshBetSlip sets before it calls betBuild.
        betPlacementState.value = LoadState3.IDLE
        loadTaxInfo()
        updatePriceChangedList()
        setupCarousels()
        resetSelectionState()
    }

    protected fun setCurrentBetSlipId(id: String) {
        currentBetSlipId = id
    }

    protected fun setCurrencyCode(code: String) {
        currencyCode = code
    }

    /**
     * prepareBetPlacement runs even when the check below returns early; with no groups and no
     * selections, nothing is launched and balanceJob is left as it is.
     */
    fun placeBet() {
        prepareBetPlacement()
        if (betSlipStore.getGroups().isEmpty() &&
                betSlipState.value.selections.isEmpty()
        ) {
            return
        }
        this.balanceJob?.cancel()
        this.balanceJob = viewModelScope.launch {
            // Captured before reloadBetSlip, so stakes and free bets come from the slip as it was
            // when the coroutine started.
            val buildStateVal = getBetBuildState().value

            reloadBetSlip()

            // The expand state value chooses which stakes, free bets and groups are sent.
            val result = betSlipService.placeBet(
                getNavigationEvents().getStakes(getExpandStateController().intValue, buildStateVal),
                getNavigationEvents().getFreeBets(getExpandStateController().intValue, buildStateVal),
                getNavigationEvents().getSelectionGroups(getExpandStateController().intValue, getEventIdGroups()),
                betslipOptionLabel(getOutcomeCarousel().intValue)
            )

            // Cleared before the result is inspected; only the price-change branches set it back
            // to true.
            setBetSlipOpenFlag(false)

            // Status is checked first, and the error list matters only when the status is not
            // PLACED, BIR_DELAY or REFERRAL_PENDING. A price change anywhere in the errors keeps
            // free bets; otherwise the first error id, or "" when there are none, goes to
            // resetFreeBets.
            when (result) {
                is Betslip.Success -> {
                    val betSlipModel = result.data
                    if (betSlipModel.status == BetStatus2.PLACED.status) {
                        refreshBetSlip(betSlipModel)
                        Timber.tag("BetSlipPlaceBet").d("status: PLACED")
                    } else if (betSlipModel.status == BetStatus2.BIR_DELAY.status) {
                        invokePlaceBetBirDelayActions(betSlipModel)
                        Timber.tag("BetSlipPlaceBet").d("status: BIR_DELAY")
                    } else if (betSlipModel.status == BetStatus2.REFERRAL_PENDING.status) {
                        invokeHandleReferralPending(betSlipModel)
                        Timber.tag("BetSlipPlaceBet").d("status: REFERRAL_PENDING")
                    } else if (betSlipModel.errors.any { it.errorId == BetErrorType.PRICE_CHANGE.errorId }) {
                        // A price change keeps the free bets and recalculates the slip
                        setBetSlipOpenFlag(true)
                        resetFreeBets(true, BetErrorType.PRICE_CHANGE.errorId)
                        recalculateTotals()
                    } else {
                        resetFreeBets(errorId = betSlipModel.errors.firstOrNull()?.errorId ?: "")
                        Timber.tag("BetSlipPlaceBet").d("status: FAILED")
                    }
                }
                is Betslip.Error -> {
                    // Any null along this chain leads to resetFreeBets with an empty error id.
                    val betSlipModel = result.error?.betSlipResponseModel?.betSlipModel
                    if (betSlipModel == null) {
                        resetFreeBets(errorId = "")
                    } else if (betSlipModel.status == BetStatus2.FAILED.status) {
                        // Only the first error picks the branch. For example, if the errors are
                        // INSUFFICIENT_FUNDS followed by PRICE_CHANGE, the slip switches to the
                        // insufficient funds view and posts IDLE without resetting free bets.
                        val errorId = betSlipModel.errors.firstOrNull()?.errorId
                        when (errorId) {
                            BetErrorType.INSUFFICIENT_FUNDS.errorId -> {
                                setViewState(BetSlipScreen.INSUFFICIENT_FUNDS_VIEW)
                                placementStatus.post(LoadState3.IDLE)
                                Timber.tag("BetSlipPlaceBet").d("status: INSUFFICIENT_FUNDS")
                            }
                            // Both error ids end the slip through betSlipCompletion and log the
                            // same ACCESS_DENIED tag.
                            BetErrorType.ACCESS_DENIED.errorId, BetErrorType.PAM_INTEGRATION_ERROR.errorId -> {
                                betSlipCompletion()
                                Timber.tag("BetSlipPlaceBet").d("status: ACCESS_DENIED")
                            }
                            BetErrorType.CUM_DAILY_PAYOUT_EXCEEDED.errorId -> {
                                resetFreeBets(errorId = BetErrorType.CUM_DAILY_PAYOUT_EXCEEDED.errorId)
                                // The tap-outside flag is set to false, so the daily payout dialog
                                // can be closed only with its button.
                                messageFlow.value = AlertDialogUi(
                                    message = R.daily_payout_exceeded_message,
                                    dismissButtonText = R.daily_payout_exceeded_button,
                                    dismissOnTapOutside = false
                                )
                            }
                            BetErrorType.PRICE_CHANGE.errorId -> {
                                setBetSlipOpenFlag(true)
                                resetFreeBets(true, BetErrorType.PRICE_CHANGE.errorId)
                                recalculateTotals()
                            }
                            else -> {
                                resetFreeBets(errorId = betSlipModel.errors.firstOrNull()?.errorId ?: "")
                            }
                        }
                    } else {
                        // A status other than FAILED still passes the first error id, or "", to
                        // resetFreeBets.
                        resetFreeBets(errorId = betSlipModel.errors.firstOrNull()?.errorId ?: "")
                    }
                }
            }
        }
    }

    open fun isMultiSelectionEnabled(): Boolean = false

    /**
     * Builds only while acca selections exist; otherwise this does nothing and the placement state
     * stays as it is.
     */
    fun refreshBetSlip() {
        if (betSlipStore.getAccaSelections().isNotEmpty()) {
            betPlacementState.value = LoadState3.LOADING
            betBuild()
        }
    }

    open fun resetBetSlip() {
        resetEventSubscriptions()
        betSlipStore.clearAll()
        clearSearchText()
        eventIdGroups.clear()
        mutableSelectedOutcomes.value = persistentListOf()
        eventOutcomeFlow.value = persistentListOf()
        betBuildStateMutable.value = BetSlip()
        mutableTaxation.value = TaxationModel()
        betSlipResultFlow.value = BetSlipResult()
        accaBoostFlow.value = BetSlipMatchAccaModel()
        amountTextMutable.value = null
        outcomePrices.clear()
        currentBetUiItem = null
        betAmountInput = TextFieldValue()
        // The two empty emissions run in a coroutine, so they can arrive after the synchronous
        // resets in this method.
        viewModelScope.launch {
            outcomeUpdates.emit(persistentListOf())
            selectionUpdates.emit(persistentListOf())
        }
        eventIdFlow.value = persistentListOf()
        selectionChanged = false
        updateOfferFlag(false)
        betSlipStore.clearSelectionLabels()
        setViewState(BetSlipScreen.COLLAPSED_VIEW)
    }

    /**
     * addEvents and replaceEvents differ only in the flag passed to updateEventSubscriptions: true
     * here and false there.
     */
    fun addEvents(eventIds: List<String>) {
        updateEventSubscriptions(eventIds, true)
    }

    fun refreshOutcomeList() {
        // The event ids are read before clearAccaSelections empties the store. Duplicates are then
        // dropped, so e1, e1, e2 becomes e1, e2.
        val filterEvents = betSlipStore.getAccaSelections().map { it.eventId }
        betSlipStore.clearAccaSelections()
        eventOutcomeFlow.value = persistentListOf()
        accaBoostFlow.value = BetSlipMatchAccaModel()
        setViewState(BetSlipScreen.COLLAPSED_VIEW)

        replaceEvents(filterEvents.distinct())
    }

    open fun isSystemBetSupported(): Boolean = false

    fun isBetBuildActive(): Boolean = betSlipState.value.isBetBuild

    fun clearDialog() {
        this.availabilityFlow.value = null
    }

    open fun onStop() {}

    protected fun getEventIdGroups(): MutableList<List<String>> = eventIdGroups

    /**
     * Both branches need at least two groups. In bet build mode at least one bet must also be not
     * excluded, so three groups whose bets are all excluded give false.
     */
    fun hasMultipleSelections(): Boolean {
        return if (betSlipState.value.isBetBuild) {
            betSlipStore.getGroups().size >= 2 && betSlipState.value.bets.any { !it.isExcluded }
        } else betSlipStore.getGroups().size >= 2
    }

    fun replaceEvents(eventIds: List<String>) {
        updateEventSubscriptions(eventIds, false)
    }

    fun getBetSlipSummary(): StateFlow<BetReceipt> = betReceipt

    /**
     * UNKNOWN is never accepted, and an empty store accepts any known category. Otherwise the
     * category must match the first known outcome type across all groups; if every stored outcome
     * is UNKNOWN, existingType stays UNKNOWN and any known category is rejected.
     */
    protected fun isCategoryCompatible(category: EventCategory): Boolean {
        if (category == EventCategory.UNKNOWN) return false
        val existingType = betSlipStore.getGroups().flatten()
            .firstOrNull { it.outcomeType != EventCategory.UNKNOWN }?.outcomeType ?: EventCategory.UNKNOWN
        return betSlipStore.getGroups().isEmpty() || existingType == category
    }

    fun getBetBuildState(): StateFlow<BetSlip> = betSlipState

    /**
     * Free bets count here only while the slip is in bet build mode.
     */
    open fun hasFreeBetSelections(): Boolean = betSlipState.value.isBetBuild && betSlipState.value.freeBets.isNotEmpty()

    fun getDialogState(): StateFlow<AlertDialogUi?> = dialogState

    /**
     * Also resets the selection state after clearing the price-changed ids.
     */
    fun clearPriceChangedIds() {
        priceChangedIds.value = persistentListOf()
        resetSelectionState()
    }

    fun getOutcomeMapping(): Map<String, String> = oddsSnapshot

    fun getSelectionMapping(): Map<String, String> = lastSnapshot

    fun getSelectedBetSlipId(): StateFlow<String?> = amountText

    fun getAlerts(): StateFlow<BetSlipMatchAccaModel> = accaBoostStateFlow

    /**
     * The label depends on the bet type chosen through removeOutcome.
     */
    fun formatTotal(): String {
        return betSlipHistory.getTotalLabel(selectedIndex.intValue, betSlipState.value)
    }

    /**
     * Stores the index as the selected bet type, passes it to betSlipHistory with the current slip
     * and reloads the tax info.
     */
    fun removeOutcome(index: Int) {
        selectedIndex.intValue = index
        betSlipHistory.selectBetType(index, betSlipState.value)
        loadTaxInfo()
    }

    fun getOutcomeCarousel(): MutableIntState = cachedTab

    /**
     * Calls followEvent or unfollowEvent once per map entry and then returns following as it
     * stands after the loop, which reflects only changes made before the loop returns.
     */
    fun applyEventFollows(eventIds: ImmutableMap<String, String>, follow: Boolean): Boolean {
        if (follow) {
            for ((key, value) in eventIds) {
                followEvent(key, value)
            }
        } else {
            for ((key, value) in eventIds) {
                unfollowEvent(key, value)
            }
        }
        return following.value
    }

    fun getErrors(): StateFlow<ImmutableList<String>> = errors
}
