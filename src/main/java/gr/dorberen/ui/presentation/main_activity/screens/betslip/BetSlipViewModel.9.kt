/*
 * Keeps the state of a sports bet slip. Selections go through betSlipStore, each change rebuilds
 * the slip in a cancellable coroutine, and the results are pushed into state flows that the UI
 * observes. onOutcomeSelected checks category compatibility and selection limits, toggles the
 * outcome in the store, tracks prices and highlighted ids, and then calls betBuild. Banker toggles
 * and removals also end in betBuild. betBuild numbers the outcome groups, sends them to be built,
 * and applies either the returned slip or the slip carried inside an error before refreshing bet
 * counts. Each new build or tax load cancels the job of the previous one.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.lifecycle.ViewModel
import timber.log.Timber
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AccountRepository2
import unnamed.AlertDialogUi
import unnamed.ApiResult2
import unnamed.AppSettings
import unnamed.BetLimits
import unnamed.BetSlipEvent
import unnamed.BetSlipState
import unnamed.BetSlipStore
import unnamed.BetSlipViewState
import unnamed.Clock5
import unnamed.EventBus
import unnamed.IntMutableState
import unnamed.LanguageSettings
import unnamed.LoadState
import unnamed.MyBetsUseCase
import unnamed.NetworkMonitor
import unnamed.OutcomeCategory
import unnamed.PriceChangeDetector
import unnamed.R
import unnamed.SingleBetUiItem
import unnamed.SingleMatchAccaBetUiItem
import unnamed.StakeSource
import unnamed.UserAccountProvider
// Bet-slip view model: loading tax info, selecting outcomes, toggling banker
// groups, building the bet slip and exposing UI state flows.
open class BetSlipViewModel(
    private val betSlipStore: BetSlipStore,
    private val betSlipTracker: StakeSource,
    private val myBetsUseCase: MyBetsUseCase,
    private val betPlacementHandler: PriceChangeDetector,
    private val appSettings: AppSettings,
    private val languageUseCase: LanguageSettings,
    private val analytics2: EventBus,
    private val analytics: UserAccountProvider,
    private val balanceRepository: AccountRepository2,
    private val balanceProvider: Clock5,
    val betSlipConfig: BetLimits,
    private val betSlipHistory: NetworkMonitor
) : ViewModel() {

    /**
     * Cancelled at the start of every betBuild, so a slower earlier response cannot overwrite the
     * state of a newer build.
     */
    private var betBuildJob: Job? = null
    /**
     * Cancelled by loadTaxInfo before each new load, so only the latest request can set taxation.
     */
    private var taxInfoJob: Job? = null

    /**
     * Read by betBuild both before and after the request, to compare the number of single and
     * match acca bets.
     */
    protected val mutableBetSlipState = MutableStateFlow(BetSlipState())
    val betBuildState: StateFlow<BetSlipState> = mutableBetSlipState.asStateFlow()

    protected val mutableTaxation = MutableStateFlow<TaxationModel?>(null)
    val taxation: StateFlow<TaxationModel?> = mutableTaxation.asStateFlow()

    /**
     * Snapshot of the store's selected outcomes, republished after every normal toggle and after
     * every build.
     */
    protected val selectedOutcomesState = MutableStateFlow<PersistentList<EventOutcome>>(persistentListOf())

    private val _highlightedOutcomeIds = MutableStateFlow<PersistentList<String>>(persistentListOf())
    val highlightedOutcomeIds: StateFlow<PersistentList<String>> = _highlightedOutcomeIds.asStateFlow()

    private val _updatedOutcomeIds = MutableStateFlow<PersistentList<String>>(persistentListOf())
    val updatedOutcomeIds: StateFlow<PersistentList<String>> = _updatedOutcomeIds.asStateFlow()

    private val viewState = MutableStateFlow(BetSlipViewState.EXPANDED_VIEW)

    val loadState: StateFlow<LoadState> = MutableStateFlow(LoadState.IDLE)

    val events = MutableSharedFlow<BetSlipEvent>()

    private val _isKeyboardVisible = MutableStateFlow(false)
    val isKeyboardVisible: StateFlow<Boolean> = _isKeyboardVisible.asStateFlow()

    protected val alertDialog = MutableStateFlow<AlertDialogUi?>(null)

    /**
     * Holds lists of outcome ids. A list is added on its first toggle and removed on the next one;
     * matching is by contents and order.
     */
    private val bankerGroups: MutableList<List<String>> = mutableListOf()

    private var currentBetSlipId: String = ""

    /**
     * Set by onOutcomeSelected from the selection count before and after each normal toggle.
     */
    private var selectionChange: SelectionChange = SelectionChange.SAME_STATE

    // Outcome id -> first price of the outcome when it was added
    private val outcomePrices: MutableMap<String, String> = mutableMapOf()

    var outcomeEventMap: Map<String, String> = emptyMap()

    // -1 when no item is expanded
    private var expandedItemIndex: IntMutableState = IntMutableState(-1)

    /**
     * Fire and forget: the launched coroutine only starts the cancellable job inside loadTaxInfo.
     */
    fun getTaxInfo() {
        viewModelScope.launch {
            loadTaxInfo()
        }
    }

    fun onMatchAccaOutcomeSelected(outcome: EventOutcome) {
        onOutcomeSelected(outcome, true)
        // Passes the distinct event ids of all match acca outcomes, so three outcomes from two
        // events give two ids.
        replaceEvents(betSlipStore.matchAccaOutcomes.map { it.eventId }.distinct())
    }

    /**
     * Until the new job finishes, taxation keeps its previous value, which is null before the
     * first load.
     */
    protected suspend fun loadTaxInfo(isForSlips: Boolean = false) {
        taxInfoJob?.cancel()
        taxInfoJob = viewModelScope.launch {
            mutableTaxation.value = betSlipApi.getTaxation(isForSlips)
        }
    }

    fun onRemoveMatchAccaBet(singleMatchAccaBetUiItem: SingleMatchAccaBetUiItem) {
        // Removes every outcome of the bet by id, then rebuilds with default arguments, so no
        // events are replaced.
        betSlipStore.removeOutcomes(singleMatchAccaBetUiItem.outcomes.map { it.outcomeId })
        betBuild()
    }

    /**
     * An incompatible outcome shows the incompatibility dialog, except one with UNKNOWN category,
     * which falls through and changes nothing. Match acca outcomes bypass the loading check, which
     * applies only to normal outcomes.
     */
    fun onOutcomeSelected(outcome: EventOutcome, isMatchAccaOutcome: Boolean = false) {
        if (!isCategoryCompatible(outcome.category)) {
            if (outcome.category != OutcomeCategory.UNKNOWN) {
                alertDialog.value = AlertDialogUi(
                    R.string.incompatibleSelectionTitle,
                    R.string.selectionErrorMessage
                )
                return
            }
        } else {
            _isKeyboardVisible.value = false
            if (isMatchAccaOutcome) {
                // Blocks a new outcome only when the match acca list is full; an outcome already
                // in the list passes, so it can still be toggled off.
                if (betSlipStore.matchAccaOutcomes.size == betSlipConfig.maxMatchAccaSelections() &&
                    !betSlipStore.matchAccaOutcomes.contains(outcome)
                ) {
                    alertDialog.value = AlertDialogUi(layoutResId, R.string.selectionErrorMessage)
                    return
                }
                // At or above maxSelections nothing happens. Otherwise the view switches to
                // MATCH_ACCA while any acca outcome remains, to COLLAPSED_VIEW if only normal
                // selections remain, and stays as it is when both are empty.
                if (betSlipStore.selectionCount < betSlipConfig.maxSelections()) {
                    betSlipStore.toggleMatchAccaOutcome(outcome)
                    betBuildMatchAcca(false)
                    if (betSlipStore.matchAccaOutcomes.isNotEmpty()) {
                        setViewState(BetSlipViewState.MATCH_ACCA)
                        return
                    }
                    if (betSlipStore.selectedOutcomes.isNotEmpty()) {
                        setViewState(BetSlipViewState.COLLAPSED_VIEW)
                        return
                    }
                }
            } else if (loadState.value != LoadState.LOADING) {
                // Normal selections are ignored while loading. The first item is captured before
                // the toggle so it is still known if the toggle empties the slip.
                val firstItem: Any? = betBuildState.value.singleBets.firstOrNull()
                    ?: betBuildState.value.matchAccaBets.firstOrNull()?.outcomes?.firstOrNull()
                // Collected before the toggle, so the event of an outcome being removed is still
                // among the ids passed to betBuild.
                val eventIds = betSlipStore.outcomeGroups.flatten().map { it.eventId }.distinct()
                val previousSize = betSlipStore.selectedOutcomes.size
                betSlipStore.toggleOutcome(outcome)
                val newSize = betSlipStore.selectedOutcomes.size
                // Only the 1 and 2 boundary counts: 2 to 1 gives MULTIPLE_TO_SINGLE, 1 to 2 gives
                // SINGLE_TO_MULTIPLE, and 3 to 2 or 0 to 1 give SAME_STATE.
                selectionChange = when {
                    previousSize == 2 && newSize == 1 -> SelectionChange.MULTIPLE_TO_SINGLE
                    previousSize == 1 && newSize == 2 -> SelectionChange.SINGLE_TO_MULTIPLE
                    else -> SelectionChange.SAME_STATE
                }
                selectedOutcomesState.value = betSlipStore.selectedOutcomes.toPersistentList()
                // True only when the toggle removed the outcome, which also drops its id from both
                // highlight lists.
                if (!betSlipStore.containsOutcome(outcome.id)) {
                    _highlightedOutcomeIds.value =
                        highlightedOutcomeIds.value.filter { it != outcome.id }.toPersistentList()
                    _updatedOutcomeIds.value =
                        updatedOutcomeIds.value.filter { it != outcome.id }.toPersistentList()
                }
                // Toggles in step with the store: an existing key means the outcome was selected.
                // On adding, its first decimal price is recorded, or "0.00" when it has no prices.
                if (outcomePrices.containsKey(outcome.id)) {
                    outcomePrices.remove(outcome.id)
                } else {
                    outcomePrices[outcome.id] = outcome.prices.firstOrNull()?.decimal ?: "0.00"
                }
                Timber.tag("BetSlip").i("outcomes: " + betSlipStore.selectedOutcomes.size)
                // Rebuilds only when the size actually changed and the count is within the limit,
                // and asks for event replacement with the ids captured earlier.
                if (betSlipStore.selectionCount <= betSlipConfig.maxSelections() && previousSize != newSize) {
                    betBuild(eventIds, true)
                }
                // Removing the last outcome refreshes counts as cleared, using the item captured
                // before the toggle.
                if (previousSize == 1 && newSize == 0) {
                    refreshBetCounts(firstItem = firstItem, isCleared = true)
                }
            }
        }
    }

    fun onRemoveSingleBet(singleBetUiItem: SingleBetUiItem) {
        // Multi-outcome items join their outcome ids with ", ", so "a, b" becomes the two ids "a"
        // and "b".
        if (singleBetUiItem.isMultiOutcome) {
            betSlipStore.removeOutcomes(singleBetUiItem.outcomeId.split(", "))
            betBuild()
        }
        // Looks the item's id up among the selected outcomes; when it is found, onOutcomeSelected
        // toggles it off.
        val outcome = betSlipStore.selectedOutcomes.firstOrNull { it.id == singleBetUiItem.outcomeId }
        if (outcome != null) {
            _highlightedOutcomeIds.value =
                highlightedOutcomeIds.value.filter { it != outcome.id }.toPersistentList()
            _updatedOutcomeIds.value =
                updatedOutcomeIds.value.filter { it != outcome.id }.toPersistentList()
            onOutcomeSelected(outcome)
        }
    }

    fun getSelectedItemText(): String {
        // The index is -1 when no item is expanded; it is formatted together with the current
        // build state.
        return balanceProvider.format(expandedItemIndex.intValue, betBuildState.value)
    }

    /**
     * isBanker is the group's current state, and every outcome in it gets the opposite value.
     * bankerGroups is updated even when no matching group exists, but the rebuild runs only when
     * one is found.
     */
    fun toggleBanker(outcomeIds: List<String>, isBanker: Boolean) {
        if (bankerGroups.contains(outcomeIds)) {
            bankerGroups.remove(outcomeIds)
        } else {
            bankerGroups.add(outcomeIds)
        }
        val group = betSlipStore.outcomeGroups.firstOrNull { group ->
            outcomeIds == group.map { it.id }
        }
        if (group != null) {
            for (outcome in group) {
                outcome.isBanker = !isBanker
            }
            if (isKeyboardVisible.value) {
                setKeyboardVisible(false)
            }
            betBuild()
        }
    }

    /**
     * Subclass hook, called only when a build fails and the error carries no bet slip.
     */
    open fun onBetBuildError() {}

    /**
     * eventIds and updateEvents control event replacement and subscription after the request;
     * keepFreeBets is passed on to betBuildSuccessActions.
     */
    fun betBuild(eventIds: List<String> = emptyList(), updateEvents: Boolean = false, keepFreeBets: Boolean = false) {
        betBuildJob?.cancel()
        betBuildJob = viewModelScope.launch {
            // An empty store resets the slip and sends no request.
            if (betSlipStore.outcomeGroups.isEmpty() && betSlipStore.matchAccaOutcomes.isEmpty()) {
                resetBetSlip()
                return@launch
            }
            if (!hasMultipleSelections()) {
                invokeResetBetSlipState()
            }
            // Taken before the request, so refreshBetCounts can compare these with the counts
            // after it.
            val previousCount = betBuildState.value.singleBets.size + betBuildState.value.matchAccaBets.size
            val wasEmpty = betBuildState.value.singleBets.isEmpty() && betBuildState.value.matchAccaBets.isEmpty()
            // The bet for the store's last outcome: a single bet with that outcome id, or else the
            // first outcome of a match acca bet that starts with it.
            val firstItem: Any? = betBuildState.value.singleBets.firstOrNull {
                it.outcomeId == betSlipStore.lastOutcome?.id
            } ?: betBuildState.value.matchAccaBets.firstOrNull {
                it.outcomes.firstOrNull()?.outcomeId == betSlipStore.lastOutcome?.id
            }?.outcomes?.firstOrNull()

            // Groups are numbered from 1; the match acca outcomes form the last group
            var groupIndex = 0
            // Example: two outcome groups plus match acca outcomes give the keys 1, 2 and 3.
            var groups = emptyMap<Int, List<EventOutcome>>() +
                betSlipStore.outcomeGroups.associate { ++groupIndex to it }
            if (betSlipStore.matchAccaOutcomes.isNotEmpty()) {
                groups = groups + (++groupIndex to betSlipStore.matchAccaOutcomes)
            }

            // An error that carries a slip is applied like a success, through applyBetSlip, which
            // also writes it to the store. An error without a slip only calls onBetBuildError.
            when (val result = betSlipApi.buildBetSlip(groups)) {
                is ApiResult2.Success -> {
                    // Events are replaced only when requested with ids, but subscribeOutcomeEvents
                    // runs whenever updateEvents is true.
                    if (updateEvents && eventIds.isNotEmpty()) {
                        setBetSlipOpenFlag(false)
                        replaceEvents(eventIds)
                    }
                    betBuildSuccessActions(result.data, keepFreeBets)
                    if (updateEvents) {
                        subscribeOutcomeEvents()
                    }
                    Timber.tag("BetSlip").i("betSlip updated successfully!")
                }
                is ApiResult2.Error -> {
                    val betSlip = result.error?.details?.betSlip
                    if (betSlip != null) {
                        if (updateEvents && eventIds.isNotEmpty()) {
                            setBetSlipOpenFlag(false)
                            replaceEvents(eventIds)
                        }
                        applyBetSlip(betSlip, keepFreeBets)
                        if (updateEvents) {
                            subscribeOutcomeEvents()
                        }
                        Timber.tag("BetSlip").i("error")
                    } else {
                        onBetBuildError()
                    }
                }
            }
            // Runs after every result, including onBetBuildError.
            selectedOutcomesState.value = betSlipStore.selectedOutcomes.toPersistentList()
            // The flag is true exactly when the selection count equals the limit.
            updateBetSlipFlag(betSlipStore.selectionCount == betSlipConfig.maxSelections())
            // The first selection into an empty slip reloads the slips.
            if (wasEmpty && betSlipStore.selectionCount == 1) {
                reloadSlips()
            }
            val newCount = betBuildState.value.singleBets.size + betBuildState.value.matchAccaBets.size
            refreshBetCounts(newCount, previousCount, firstItem)
        }
    }

    fun clearBetSlipId() {
        currentBetSlipId = ""
    }

    fun applyBetSlip(betSlipModel: BetSlipModel, keepFreeBets: Boolean) {
        // Stores the model before running the same steps as a successful build.
        betSlipStore.setBetSlip(betSlipModel)
        betBuildSuccessActions(betSlipModel, keepFreeBets)
    }

    fun restoreViewState() {
        viewState.update {
            // Collapsed when no item is expanded (-1), otherwise expanded. The slip is then
            // rebuilt and bell visibility refreshed from the store's event lookup.
            if (expandedItemIndex.intValue == -1) BetSlipViewState.COLLAPSED_VIEW else BetSlipViewState.EXPANDED_VIEW
        }
        betBuild()
        refreshBellVisibility(betSlipStore.eventIdLookup)
    }

    companion object {}

    // How the number of selected outcomes changed with the last selection
    enum class SelectionChange {
        MULTIPLE_TO_SINGLE,
        SINGLE_TO_MULTIPLE,
        SAME_STATE
    }
}
