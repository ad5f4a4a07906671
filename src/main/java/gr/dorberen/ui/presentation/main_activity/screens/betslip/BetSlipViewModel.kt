package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.lifecycle.ViewModel
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import androidx.compose.runtime.State
import gr.dorberen.sportsbook.domain.model.betslip.FreeBetToken
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import timber.log.Timber
import unnamed.AccountRepository2
import unnamed.AnalyticsTracker
import unnamed.ApiResult2
import unnamed.AppSettings
import unnamed.BetLimits
import unnamed.LoadState3
import unnamed.R
import unnamed.SelectionMode4
import unnamed.SingleBetUiItem
import unnamed.MultipleBetUiItem
import unnamed.LiveServMessageModel
import unnamed.UpdateResult
import unnamed.AccountState
import unnamed.BetStatus5
import unnamed.BetMessageHandler
import unnamed.BetPlacedEvent
import unnamed.BetSlipMatchAccaModel
import unnamed.BetSlipResult
import unnamed.BetSlipService
import unnamed.BetSlipSettings
import unnamed.BetSlipState
import unnamed.BetSlipStateBuilder
import unnamed.BetSlipStore
import unnamed.BetslipState
import unnamed.BetSlipViewState
import unnamed.BetslipSelection
import unnamed.OfferStatus
import unnamed.secondsToMillis
import kotlinx.coroutines.delay
import unnamed.Clock5
import unnamed.ErrorModel
import unnamed.AlertDialogUi
import unnamed.BetErrorType
import unnamed.DateFormatPattern
import unnamed.SavedBetSlipUseCase
import unnamed.formatDate
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.ui.betslip.SavedBetslipValue
import java.util.Calendar
import java.util.UUID
import unnamed.EventBus
import unnamed.LanguageSettings
import unnamed.LiveServHandler
import unnamed.LoadingState
import unnamed.MoneyFormatter
import unnamed.MyBetsUseCase
import unnamed.NetworkMonitor
import unnamed.PriceChangeDetector
import unnamed.StakeSource
import unnamed.SubscriptionChannel
import unnamed.UserAccountProvider
import unnamed.CastOutcome
import unnamed.LineCombinationMapper
import unnamed.StringResource
import unnamed.VirtualRacingState
import unnamed.formatAmount
import unnamed.parseAmount
import unnamed.roundAmount
import unnamed.toDisplayAmount

open class BetSlipViewModel(
    private val betSlipUseCase: BetSlipService,
    private val selectedEvents: BetSlipStore,
    private val liveServTransformerUseCase: BetMessageHandler,
    private val liveServHandler: LiveServHandler,
    private val betslipSettings: StakeSource,
    private val resources: AppSettings,
    private val userAccountUseCase: AccountRepository2,
    private val myBetsUseCase: MyBetsUseCase,
    private val profileBuilder: Clock5,
    private val userAccountProvider: UserAccountProvider,
    private val xtremePushUseCase: EventBus,
    private val xtremePushInfoUseCase: PriceChangeDetector,
    private val xtremePushFollowEventsUseCaseDataStore: BetSlipSettings,
    private val loggingUseCase: AnalyticsTracker,
    private val tabsHandler: NetworkMonitor,
    private val stakeConstants: BetLimits,
    private val languageUseCase: LanguageSettings,
    private val virtualSelectionsStore: VirtualRacingState,
    private val savedBetsUseCase: SavedBetSlipUseCase,
    private val moshi: Moshi
) : ViewModel() {

    companion object

    // region STATE FLOWS
    private val betBuildStateMutable = MutableStateFlow(BetSlipState())
    val betBuildState: StateFlow<BetSlipState> = betBuildStateMutable.asStateFlow()

    private val accaBoostFlow = MutableStateFlow(BetSlipMatchAccaModel())
    val accaBoostStateFlow = accaBoostFlow.asStateFlow()

    private val mutableTaxation = MutableStateFlow(TaxationModel())
    val taxation = mutableTaxation.asStateFlow()

    private val _betPlacedErrorState = MutableStateFlow(BetPlacedEvent())
    val betSlipEventsState = _betPlacedErrorState.asStateFlow()

    private val _betBuildResponseBetSlipState = MutableStateFlow(BetSlipResult())
    val offerState = _betBuildResponseBetSlipState.asStateFlow()

    private var currentBetUiItem: BetslipState? = null

    private val betSlipModelFlow = MutableStateFlow(BetSlipModel())
    private val betSlip = betSlipModelFlow.asStateFlow()

    /**
     * The currently selected outcomes on the BetSlip.
     */
    private val mutableSelectedOutcomes = MutableStateFlow<PersistentList<EventOutcome>>(persistentListOf())
    private val eventOutcomeState = mutableSelectedOutcomes.asStateFlow()

    private val eventOutcomeFlow = MutableStateFlow<PersistentList<EventOutcome>>(persistentListOf())
    private val disabledOutcomes = eventOutcomeFlow.asStateFlow()

    private val eventIdFlow = MutableStateFlow<PersistentList<String>>(persistentListOf())
    private val errors = eventIdFlow.asStateFlow()

    private var betBuildJob: Job? = null
    private var matchAccaJob: Job? = null
    private var castBuildJob: Job? = null
    private var updateJob: Job? = null
    private var submitJob: Job? = null
    private var bonusEnabled: Boolean = false

    enum class StateTransition {
        MULTIPLE_TO_SINGLE,
        SINGLE_TO_MULTIPLE,
        SAME_STATE
    }

    private val errorFlow = MutableStateFlow<PersistentList<String>>(persistentListOf())
    private val errorState = errorFlow.asStateFlow()

    private val viewStateFlow = MutableStateFlow(BetSlipViewState.COLLAPSED_VIEW)
    private var isBetSlipOpen = false
    val viewState: StateFlow<BetSlipViewState> = viewStateFlow.asStateFlow()

    private val betPlacementState = MutableStateFlow(LoadState3.IDLE)
    internal val betSlipSummary = betPlacementState.asStateFlow()

    private var loadState by mutableStateOf<LoadingState>(LoadingState.Idle)

    private val bellVisibleFlow = MutableStateFlow(false)
    private val allSelected = bellVisibleFlow.asStateFlow()

    private val isEnabledMutable = MutableStateFlow(true)
    private val following = isEnabledMutable.asStateFlow()

    /** Whether the follow push offers the placed bet's events: the receipt then shows its match alerts. */
    private val bellChanged = MutableStateFlow(false)
    val isLiveStake: StateFlow<Boolean> = bellChanged.asStateFlow()

    private val isSubmittingMutable = MutableStateFlow(false)
    private val freeBetEnabled = isSubmittingMutable.asStateFlow()

    private val availabilityFlow = MutableStateFlow<AlertDialogUi?>(null)
    private val dialogState = availabilityFlow.asStateFlow()


    private val amountTextMutable = MutableStateFlow<String?>(null)
    val amountText: StateFlow<String?> = amountTextMutable.asStateFlow()


    // endregion

    //region PROPERTIES
    private val eventIdGroups: MutableList<List<String>> = mutableListOf()
    private val dispatchers = Mutex()


    private var betAmountInput = TextFieldValue()

    private var currentBetSlipId = ""

    private var viewState2 = BetSlipViewState.COLLAPSED_VIEW

    private val eventsMutex = Mutex()
    private val bonusMutex = Mutex()
    private val betMutex = Mutex()

    private var currencyCode = "0.00"
    //endregion

    private var stateChange = StateTransition.SAME_STATE
    private val outcomePrices = mutableMapOf<String, String>()
    private var betSlipCompletion: (() -> Unit) = {}
    private val isFreeBetEnabled = mutableStateOf(false)
    private val freeBetEnabledFlow = mutableStateOf(false)
    private var oddsSnapshot: Map<String, String> = mutableMapOf()
    private var lastSnapshot: Map<String, String> = mutableMapOf()
    private var prevGroupCount = mutableIntStateOf(-1)
    /**
     * These are read once at construction; later changes to the stake settings are not picked up
     * here.
     */
    private val cachedTab = mutableIntStateOf(betslipSettings.getChangesValue())
    private val maximumStake = mutableDoubleStateOf(betslipSettings.getDefaultStake())

    /**
     * The tab of the expanded slip: -1 while collapsed, 0 every selection, 1 the multiple singles. Declared before
     * init, whose account collector may reset the slip (setViewState) at once.
     */
    private val _expandStateController = mutableIntStateOf(-1)

    init {
        // The limits are set on the store before its selections are read, so the restored
        // selections are handled under the configured maximums.
        selectedEvents.setMaxGroups(stakeConstants.maxSelections)
        selectedEvents.setMaxAccaSelections(stakeConstants.maxBetBuilderSelections)
        val selected = selectedEvents.getSingleOutcomes()
        // Restored single selections are published and rebuilt right away, so a slip that was
        // already filled shows its bet without any user action.
        if (selected.isNotEmpty()) {
            mutableSelectedOutcomes.value = selected
            betBuild()
        }

        // Collect LiveServ updates
        viewModelScope.launch {
            // These collectors run for the life of viewModelScope and stop when the view model is
            // cleared.
            liveServHandler.messages.collect(BetSlipRefreshCollector(this@BetSlipViewModel))
        }

        // Collect user account changes
        viewModelScope.launch {
            userAccountProvider.userAccountFlow
                .onEach { account -> onUserAccountChanged(account) }
                .collect()
        }
    }


    // region MATCH ACCA
    /**
     * Recalculates the match acca for the current selections and refreshes the event subscriptions.
     * */
    private fun betBuildMatchAcca(removedOutcome: Boolean = false) {
        // Cancelling the previous run means only the newest selection set is converted, so a slow,
        // stale response cannot overwrite a newer acca model.
        matchAccaJob?.cancel()
        matchAccaJob = viewModelScope.launch {
            // With zero or one acca selection no conversion request is made; the boost model is
            // reset to its default and the slip flag is cleared.
            if (selectedEvents.getAccaSelections().size <= 1) {
                updateBetSlipFlag(false)
                accaBoostFlow.value = BetSlipMatchAccaModel()
                eventOutcomeFlow.value =
                    selectedEvents.getAccaSelections().toPersistentList()
            } else {
                // The current acca id is sent along so the service can update that acca rather
                // than start a new one; removedOutcome tells it the change was a removal.
                val updatedBetSlip = betSlipUseCase.convertOutcomes(
                    selectedEvents.getAccaSelections(),
                    accaBoostFlow.value.decimal,
                    removedOutcome
                )
                when (updatedBetSlip) {
                    is ApiResult2.Success -> {
                        Timber.tag("BetSlipMatchAcca")
                            .d("betSlip updated successfully!")
                        accaBoostFlow.value = updatedBetSlip.data
                    }

                    is ApiResult2.Error -> {
                        // On failure the acca model is replaced only when the error response
                        // carries a matchAcca; otherwise the previous model stays in place.
                        val errModel = (updatedBetSlip.error)
                            ?.betSlipMatchAccaResponseModel?.betSlipMatchAccaResponseModel
                        if (errModel != null) {
                            Timber.tag("BetSlipMatchAcca").d("error")
                            accaBoostFlow.value = errModel
                        }
                    }
                }
                eventOutcomeFlow.value =
                    selectedEvents.getAccaSelections().toPersistentList()
                // The flag is true only when the group count is exactly the configured maximum,
                // for example 20 groups with a maximum of 20.
                updateBetSlipFlag(
                    selectedEvents.getGroupCount() == stakeConstants.maxSelections
                )
                updateSlips()
            }
            // This runs in both branches and only after the conversion has finished, so
            // subscriptions follow the same selections that were just published.
            addEvents(selectedEvents.getAccaSelections().map { it.eventId }.toList())

        }
    }
    //endregion

    //region EVENT SUBSCRIPTIONS
    /**
     * Subscribes to or unsubscribes from the given events.
     */
    private fun updateEventSubscriptions(
        eventIds: List<String>,
        shouldSubscribe: Boolean
    ) {
        // An empty list sends nothing, not even an unsubscribe.
        if (eventIds.isNotEmpty()) {
            // Both channels of a pair go in one call, so events and their outcomes are always
            // subscribed or unsubscribed together.
            val (eventMsgType, triplesMsgType) = if (shouldSubscribe) {
                Pair(
                    SubscriptionChannel.SUBSCRIBE_SEVALL,
                    SubscriptionChannel.SUBSCRIBE_SEVENT
                )
            } else {
                Pair(
                    SubscriptionChannel.UNSUBSCRIBE_SEVALL,
                    SubscriptionChannel.UNSUBSCRIBE_SEVENT
                )
            }
            liveServHandler.subscribeWithMessage(
                listOf(
                    Pair(
                        eventMsgType,
                        liveServTransformerUseCase.buildEventsRequest(
                            eventIds,
                            eventMsgType
                        )
                    ),
                    Pair(
                        triplesMsgType,
                        liveServTransformerUseCase.buildEventsRequest(
                            eventIds,
                            triplesMsgType
                        )
                    )
                )
            )
        }
    }
    //endregion

    //region STAKE & AMOUNT LOGIC
    /**
     * Appends a decimal comma to the bet amount, or starts a new "0," amount
     * when there is no cursor or a range of text is selected.
     * */
    private fun normalizeDecimalInput() {
        val selection = betAmountInput.selection
        // TextRange.Zero is a collapsed cursor at offset 0. If all of "12,50" is selected, the
        // comma key replaces it with "0," and puts the cursor at offset 2.
        if (selection == androidx.compose.ui.text.TextRange.Zero || selection.start != selection.end) {
            betAmountInput = TextFieldValue(
                "0,",
                selection = androidx.compose.ui.text.TextRange("0,".length)
            )
            return
        }

        // The comma is always appended at the end, whatever the cursor position, and only when the
        // result is a valid amount and the text has no comma yet. "12" becomes "12," with the
        // cursor at 3.
        if (MoneyFormatter.isValidAmount(betAmountInput.text + ",")) {
            if (!betAmountInput.text.contains(",")) {
                betAmountInput = TextFieldValue(
                    betAmountInput.text + ",",
                    selection = androidx.compose.ui.text.TextRange(betAmountInput.text.length + 1)
                )
            }
        }
    }
    //endregion

    /**
     * Selects the whole text when the input field gains focus,
     * and normalizes the amount when it loses focus.
     * */
    private fun onInputFocusChanged(focused: Boolean) {
        // Selecting the whole text means the next key typed replaces it. "12,50" gets selection
        // 0..5.
        betAmountInput = if (focused) {
            TextFieldValue(
                betAmountInput.text,
                selection = androidx.compose.ui.text.TextRange(0, betAmountInput.text.length)
            )
        } else {
            // The cursor goes back to offset 0 because the normalized text can differ in length
            // from what was typed.
            TextFieldValue(
                text = MoneyFormatter.normalizeAmount(betAmountInput.text, true),
                selection = androidx.compose.ui.text.TextRange.Zero
            )
        }
    }
    /**
     * Deletes the last character of the amount, or clears the field
     * when the shortened amount would not be valid.
     */
    private fun resetInput() {
        val currentSelection = betAmountInput.selection
        val newText = betAmountInput.text
        // A single character is removed only when there is no range selected and the shortened
        // text is still a valid amount; in every other case the field is emptied.
        if (currentSelection.start == currentSelection.end && MoneyFormatter.isValidAmount(newText.dropLast(1))) {
            betAmountInput = TextFieldValue(
                text = newText.dropLast(1),
                selection = androidx.compose.ui.text.TextRange(newText.length)
            )
        } else {
            betAmountInput = TextFieldValue(
                text = "",
                selection = androidx.compose.ui.text.TextRange(1)
            )
        }
    }

    /**
     * This is false whenever bonuses are disabled. Otherwise it needs a bet with
     * potentialPayoutType 1 and a WINNINGS_PERCENTAGE_MULTIPLIER bonus whose value is non-zero.
     */
    private fun hasWinningsBonus(betSlip: BetSlipModel): Boolean {
        return if (bonusEnabled) {
            // potentialPayoutType is a bet's (BetModel), as text.
            val bet = (betSlip.singleBets + betSlip.multipleBets).firstOrNull { it.potentialPayoutType == "1" }
            if (betSlip.legs.isEmpty() || bet == null || betSlip.bonuses.isEmpty()) return false
            val bonus =
                betSlip.bonuses.firstOrNull { it.type == "WINNINGS_PERCENTAGE_MULTIPLIER" }
                    ?: return false
            bonus.value != 0.0
        } else false
    }

    private fun clampedAmountText(
        balance: Double,
        multiplier: String,
        maxBetValue: Double
    ): String {
        // The stake is the balance times the parsed multiplier, rounded and formatted. A balance
        // of 50 with a multiplier of 0.5 gives 25.
        val betAmountStr =
            roundAmount(balance * (multiplier.parseAmount() ?: 0.0)).formatAmount()
        // The comparison re-parses the formatted text, so the check uses the same rounded value
        // the user will see.
        return if ((betAmountStr.parseAmount() ?: 0.0) > maxBetValue) {
            // The cap is returned as a whole number, so a maximum of 100.0 becomes "100".
            maxBetValue.toInt().toString()
        } else betAmountStr
    }

    // region SELECTIONS (the pieces' onOutcomeSelected, betBuild and betBuildSuccessActions)
    /** The outcomes on the slip, as the screens that add them mark them. */
    val selectedOutcomes: StateFlow<PersistentList<EventOutcome>> get() = eventOutcomeState

    open val isMultiSelectionEnabled: Boolean
        get() = false

    open val isSystemBetSupported: Boolean
        get() = false

    open fun onStart() {}

    /**
     * An outcome tapped on an event card: it goes on the slip, or off it when it is there; the
     * slip is then built again by the bet service.
     */
    fun addEventToBetSlip(outcome: EventOutcome) {
        if (loadState == LoadingState.Loading) return
        // Event ids are collected before the toggle, so an outcome being removed still adds its
        // event.
        val eventIds = selectedEvents.getGroups().flatten().map { it.eventId }.distinct()
        val previousSize = selectedEvents.getGroupCount()
        selectedEvents.toggleSelection(outcome)
        val newSize = selectedEvents.getGroupCount()
        // Only moves between one and two selections count as a change. For example, going from 3
        // to 2 gives SAME_STATE.
        stateChange = when {
            previousSize == 2 && newSize == 1 -> StateTransition.MULTIPLE_TO_SINGLE
            previousSize == 1 && newSize == 2 -> StateTransition.SINGLE_TO_MULTIPLE
            else -> StateTransition.SAME_STATE
        }
        mutableSelectedOutcomes.value = selectedEvents.getGroups().flatten().toPersistentList()
        // This map toggles in step with the selection. It records "0.00" when the outcome has no
        // price.
        if (outcomePrices.containsKey(outcome.id)) {
            outcomePrices.remove(outcome.id)
        } else {
            outcomePrices[outcome.id] = outcome.prices.firstOrNull()?.decimal ?: "0.00"
        }
        Timber.tag("BetSlip").i("outcomes: $newSize")
        // A rebuild runs only if the toggle changed the count and the count is within the maximum.
        if (newSize <= stakeConstants.maxSelections && previousSize != newSize) {
            betBuild(eventIds, true)
        }
    }

    open fun onBetBuildError() {}

    fun betBuild(eventIds: List<String> = emptyList(), updateEvents: Boolean = false, keepFreeBets: Boolean = false) {
        // Only the newest build may write state. A build that is still running is cancelled, so
        // its result never overwrites a newer one.
        betBuildJob?.cancel()
        betBuildJob = viewModelScope.launch {
            // With nothing selected, the slip is reset without calling the API.
            if (selectedEvents.getGroups().isEmpty()) {
                if (updateEvents && eventIds.isNotEmpty()) replaceEvents(eventIds)
                resetBetSlip()
                return@launch
            }
            loadState = LoadingState.Loading
            // Groups are numbered from 1, in the store's order.
            var groupIndex = 0
            val groups = selectedEvents.getGroups().associateBy { ++groupIndex }
            when (val result = betSlipUseCase.createBetSlip(groups)) {
                is ApiResult2.Success -> {
                    if (updateEvents && eventIds.isNotEmpty()) replaceEvents(eventIds)
                    betBuildSuccessActions(result.data, keepFreeBets)
                    if (updateEvents) addEvents(selectedEvents.getGroups().flatten().map { it.eventId }.distinct())
                    Timber.tag("BetSlip").i("betSlip updated successfully!")
                }
                is ApiResult2.Error -> {
                    // An error that carries a bet slip is still applied like a success. Only an
                    // error without one reaches onBetBuildError.
                    val betSlip = result.error?.betSlipResponseModel?.betSlip
                    if (betSlip != null) {
                        applyBetSlip(betSlip, keepFreeBets)
                        errorFlow.value = betSlip.errors.map { it.errorId }.toPersistentList()
                        Timber.tag("BetSlip").i("error")
                    } else {
                        onBetBuildError()
                    }
                }
            }
            loadState = LoadingState.Idle
            mutableSelectedOutcomes.value = selectedEvents.getGroups().flatten().toPersistentList()
            // The flag is raised only when the count equals the maximum exactly.
            updateBetSlipFlag(selectedEvents.getGroupCount() == stakeConstants.maxSelections)
        }
    }

    /**
     * A single's remove button: its outcome, selected again, comes off the slip, and that path also
     * rebuilds the slip.
     */
    fun removeSingleBet(singleBetUiItem: SingleBetUiItem) {
        val outcome = selectedEvents.getGroups().flatten().firstOrNull { it.id == singleBetUiItem.outcomeId }
        if (outcome != null) {
            addEventToBetSlip(outcome)
        }
    }

    fun applyBetSlip(betSlipModel: BetSlipModel, keepFreeBets: Boolean) {
        // The store is updated before the success actions so they read the new slip.
        selectedEvents.applyBetSlip(betSlipModel)
        betBuildSuccessActions(betSlipModel, keepFreeBets)
    }

    /** The built slip becomes the slip shown: a row a bet, with the stakes the store holds for them. */
    open fun betBuildSuccessActions(betSlipModel: BetSlipModel, keepFreeBets: Boolean) {
        betSlipModelFlow.value = betSlipModel
        currentBetSlipId = betSlipModel.betId
        errorFlow.value = betSlipModel.errors.map { it.errorId }.toPersistentList()
        val stakes = selectedEvents.getStakes()
        val singles = betSlipModel.singleBets.mapNotNull { bet ->
            val leg = betSlipModel.legs.firstOrNull { it.documentId == bet.legRefs.firstOrNull() } ?: return@mapNotNull null
            val outcomeRef = leg.outcomes.firstOrNull()?.outcomeRef.orEmpty()
            val outcome = betSlipModel.outcomes.firstOrNull { it.id == outcomeRef }
            val price = outcome?.prices?.firstOrNull()
            SingleBetUiItem(
                outcomeId = outcomeRef,
                name = outcome?.name.orEmpty(),
                eventName = outcome?.eventName.orEmpty(),
                competitionName = outcome?.typeName.orEmpty(),
                marketName = outcome?.marketName.orEmpty(),
                marketRef = outcome?.marketRef.orEmpty(),
                // The outcome's price, which the live service's price changes update; a leg of several
                // outcomes (the bet builder's) shows the bet's own price, as the receipt does.
                outcome = (price?.decimal?.takeIf { leg.outcomes.size == 1 } ?: bet.decimal).toDoubleOrNull() ?: 0.0,
                // A lone single takes the default stake of the slip's settings until one is typed.
                betMultiplier = stakes[outcomeRef]
                    ?: if (betSlipModel.singleBets.size == 1 && maximumStake.doubleValue > 0.0) {
                        MoneyFormatter.normalizeStake(maximumStake.doubleValue.toString())
                    } else "",
                outcomeRef = outcomeRef,
                isNonCombinableLeg = betSlipModel.nonCombinableLegGroups.contains(leg.documentId),
                priceChanged = price?.priceChanged == true,
                documentId = bet.documentId,
            )
        }
        val multiples = betSlipModel.multipleBets.map { bet ->
            MultipleBetUiItem(
                documentId = bet.documentId,
                legReferences = bet.legRefs,
                text = bet.text,
                lines = bet.lines,
                potentialPayout = bet.decimal,
                betMultiplier = stakes[bet.documentId].orEmpty(),
                resultLockAvailable = bet.resultLockAvailable,
                resultLockAvailableState = mutableStateOf(bet.resultLockAvailable),
            )
        }
        val newState = betBuildState.value.copy(
            betSlip = betSlipModel,
            singleBets = singles.toPersistentList(),
            multipleBets = multiples.toPersistentList(),
        )
        // The free bets chosen on the previous slip are carried into the new one.
        if (keepFreeBets) {
            tabsHandler.copyValuesFrom(betBuildState.value, newState)
        }
        betBuildStateMutable.value = newState
        // This returns the placement state to IDLE after a placement set it to LOADING.
        betPlacementState.value = LoadState3.IDLE
        loadTaxInfo()
    }

    private fun updateBetSlipFlag(flag: Boolean) {
        betBuildStateMutable.value = betBuildState.value.copy(maxSelectionsReached = flag)
    }

    fun addEvents(eventIds: List<String>) {
        updateEventSubscriptions(eventIds, true)
    }

    fun replaceEvents(eventIds: List<String>) {
        updateEventSubscriptions(eventIds, false)
    }

    private fun updateSlips() {
        mutableSelectedOutcomes.value = selectedEvents.getGroups().flatten().toPersistentList()
    }

    /**
     * This clears every slip-related flow and field and returns the view to collapsed.
     */
    open fun resetBetSlip() {
        replaceEvents(selectedEvents.getGroups().flatten().map { it.eventId }.distinct())
        selectedEvents.clearAll()
        eventIdGroups.clear()
        mutableSelectedOutcomes.value = persistentListOf()
        eventOutcomeFlow.value = persistentListOf()
        betBuildStateMutable.value = BetSlipState()
        mutableTaxation.value = TaxationModel()
        _betBuildResponseBetSlipState.value = BetSlipResult()
        accaBoostFlow.value = BetSlipMatchAccaModel()
        amountTextMutable.value = null
        errorFlow.value = persistentListOf()
        outcomePrices.clear()
        currentBetUiItem = null
        betAmountInput = TextFieldValue()
        selectedEvents.clearSelectionLabels()
        setViewState(BetSlipViewState.COLLAPSED_VIEW)
    }

    // region THE HOST'S CALLS (RetailComposablesKt's RetailScreen)
    /**
     * The tipster slips the store hands in (RetailBetSlipViewModel's): one slip goes on the emptied slip, several
     * are each saved for later and none is loaded; an empty list leaves the slip as it is.
     */
    fun addTipsterBetslips(tipsterOutcomes: List<List<List<String>>>) {
        when {
            tipsterOutcomes.size > 1 -> {
                resetBetSlip()
                saveTipsterBetslips(tipsterOutcomes)
            }

            tipsterOutcomes.size == 1 -> {
                resetBetSlip()
                addTipsterOutcomes(tipsterOutcomes.first())
            }
        }
    }

    /** A tipster slip's legs: several ids one combined selection, a lone id a single; the slip built after each. */
    private fun addTipsterOutcomes(tipsterOutcomes: List<List<String>>) {
        for (tipsterOutcome in tipsterOutcomes) {
            if (tipsterOutcome.size > 1) {
                selectedEvents.addCombinedOutcomes(tipsterOutcome.map { EventOutcome(id = it) })
            } else {
                tipsterOutcome.firstOrNull()?.let { outcomeId -> selectedEvents.toggleSelection(EventOutcome(id = outcomeId)) }
            }
            betBuild()
        }
    }

    /** Each tipster slip built by the bet service and saved with the legs it kept (an error's slip too). */
    private fun saveTipsterBetslips(tipsterOutcomes: List<List<List<String>>>) {
        viewModelScope.launch {
            tipsterOutcomes.forEach { tipsterOutcome ->
                // Combination keys start at 1
                val mappedtipsterOutcome = tipsterOutcome
                    .withIndex()
                    .associate { it.index + 1 to it.value.map { id -> EventOutcome(id = id) } }
                val betSlip = when (val betSlipResponse = betSlipUseCase.createBetSlip(mappedtipsterOutcome)) {
                    is ApiResult2.Success -> betSlipResponse.data
                    is ApiResult2.Error -> betSlipResponse.error?.betSlipResponseModel?.betSlip
                }
                if (betSlip != null) {
                    val tipsterEventOutcomes = betSlip.legs.map { leg ->
                        betSlip.outcomes.filter { it.id in leg.outcomes.map { outcome -> outcome.outcomeRef } }
                            .map { outcome -> EventOutcome(outcome.id, outcome.eventRef) }
                    }
                    saveBetslip(tipsterEventOutcomes)
                    Timber.tag("BetSlip Tipster").d("betSlip saved")
                }
            }
        }
    }

    /** A saved tipster slip: an empty-stake request, default taxation and no stakes, under a new id. */
    private suspend fun saveBetslip(outcomes: List<List<EventOutcome>>) {
        val betslipRequest = betSlipUseCase.serializeOutcomes(mapOf())
        val betslipId = UUID.randomUUID().toString()
        val savedBetslipValue = SavedBetslipValue(
            betSlipUseCase.parseBetSlip(betslipRequest),
            betslipId,
            TaxationModel(),
            outcomes,
            betslipRequest,
            mapOf(),
            Calendar.getInstance().time.formatDate(DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN, languageUseCase.language),
            Calendar.getInstance().time.time,
            true
        )
        savedBetsUseCase.saveBetSlip(moshi.adapter(SavedBetslipValue::class.java).toJson(savedBetslipValue), betslipId)
    }

    /** What session expiry runs (BetSlipViewModel.8's setSessionExpiredHandler). */
    fun setSessionExpiredHandler(callback: () -> Unit) {
        betSlipCompletion = callback
    }

    /** The current prices kept and the price-changed flag cleared on every single (BetSlipViewModel.6's). */
    fun resetBetSlipState() {
        eventIdFlow.value = persistentListOf()
        val state = betBuildState.value
        val pricedBets = state.singleBets.map { bet ->
            outcomePrices[bet.outcomeId] = bet.outcome.formatAmount()
            bet.copy(priceChanged = false)
        }
        betBuildStateMutable.value = state.copy(singleBets = pricedBets.toPersistentList())
        loadTaxInfo()
    }

    /** The slip's alert, which the host shows (BetSlipViewModel.7's getDialogState and clearDialog). */
    fun getDialogState(): StateFlow<AlertDialogUi?> = dialogState

    fun clearDialog() {
        availabilityFlow.value = null
    }
    // endregion

    /** The receipt's reuse selections: the slip shows again with the placed selections, built anew. */
    fun toggleViewState() {
        setViewState(BetSlipViewState.COLLAPSED_VIEW)
        betBuild(emptyList(), false, true)
    }

    /**
     * This clears the acca selections, outcome list and boost, collapses the view, and then
     * replaces the event subscriptions.
     */
    fun refreshOutcomeList() {
        val filterEvents = selectedEvents.getAccaSelections().map { it.eventId }
        selectedEvents.clearAccaSelections()
        eventOutcomeFlow.value = persistentListOf()
        accaBoostFlow.value = BetSlipMatchAccaModel()
        setViewState(BetSlipViewState.COLLAPSED_VIEW)

        replaceEvents(filterEvents.distinct())
    }

    fun getExpandStateController(): androidx.compose.runtime.MutableIntState = _expandStateController

    /** Free bets count once the bet service offers the slip some. */
    open fun hasFreeBetSelections(): Boolean = betBuildState.value.betSlip.freeBetTokens.isNotEmpty()

    /**
     * The previous view state is captured into viewState2 before the new one is emitted, so it can
     * be restored later.
     */
    fun setViewState(betSlipViewState: BetSlipViewState) {
        viewState2 = viewState.value
        viewStateFlow.value = betSlipViewState
        // Collapsed and match-acca views mark the expand controller as -1 (nothing expanded).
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
    // endregion

    // region LIVE UPDATES
    /** A live-service message that changes the slip's prices: the slip shown takes them. */
    fun handleLiveServMessage(message: LiveServMessageModel) {
        val result = liveServTransformerUseCase.getBetSlipBets(message, betSlip.value)
        // Nothing is applied while the over-ask view is open.
        if (result is UpdateResult.Updated && viewState.value != BetSlipViewState.OVERASK_VIEW) {
            applyBetSlip(result.value, true)
        }
    }

    /** A change of the player's sign-in clears the slip's selections (BetSlipSelectionUpdater). */
    private suspend fun onUserAccountChanged(account: AccountState) = BetSlipSelectionUpdater(this)(account)

    /** Whether the player was signed in at the last account change. */
    /** The slip's selections, as BetSlipRefreshCollector reads them. */
    internal val selectionStore: BetSlipStore get() = selectedEvents

    internal val betSlipOpen: Boolean get() = isBetSlipOpen

    internal fun setBetSlipOpen(open: Boolean) {
        isBetSlipOpen = open
    }

    internal fun clearSelections() = resetBetSlip()
    // endregion

    // region STAKES (the pieces' setCurrentBetUiItem and updateStake)
    /**
     * The stake input always mirrors the text field of the item being edited; with no item, or an
     * item without a text field value, it falls back to an empty TextFieldValue.
     */
    fun setCurrentBetUiItem(newItem: BetslipState?) {
        currentBetUiItem = newItem
        betAmountInput = currentBetUiItem?.stakeTextFieldValue?.value ?: TextFieldValue()
    }

    /** A key of the stake keypad, applied to the stake of the bet being edited. */
    fun updateStake(action: BetSlipInputAction) {
        when (action) {
            is BetSlipInputAction.TextInputAction -> appendDigit(action.textToAdd)
            BetSlipInputAction.DotAction -> normalizeDecimalInput()
            is BetSlipInputAction.FocusChangeAction -> onInputFocusChanged(action.isFocused)
            BetSlipInputAction.KeyboardBackAction -> resetInput()
            is BetSlipInputAction.SelectAllAction -> selectAllText(action.isAllSelected)
        }
        val item = currentBetUiItem ?: return
        item.stakeTextFieldValue.value = betAmountInput
        // The row takes the typed stake as the bet service takes it. Singles keep their stakes in
        // the store under their outcome, multiples under their bet.
        val stake = if (betAmountInput.text.isEmpty()) "" else MoneyFormatter.normalizeStake(betAmountInput.text)
        val state = betBuildState.value
        when (item) {
            is SingleBetUiItem -> {
                selectedEvents.setStake(item.outcomeRef, stake)
                val row = item.copy(betMultiplier = stake)
                currentBetUiItem = row
                betBuildStateMutable.value = state.copy(singleBets = state.singleBets.map { if (it.documentId == item.documentId) row else it }.toPersistentList())
            }
            is MultipleBetUiItem -> {
                selectedEvents.setStake(item.documentId, stake)
                val row = item.copy(betMultiplier = stake)
                currentBetUiItem = row
                betBuildStateMutable.value = state.copy(multipleBets = state.multipleBets.map { if (it.documentId == item.documentId) row else it }.toPersistentList())
            }
            else -> return
        }
        loadTaxInfo()
        // Losing focus detaches the edited bet and clears the input.
        if (action is BetSlipInputAction.FocusChangeAction && !action.isFocused) {
            currentBetUiItem = null
            betAmountInput = TextFieldValue()
        }
    }

    /**
     * The slip's settings saved: how price changes are taken and the default stake. The settings
     * are stored first, then the slip returns to the view it showed before.
     */
    fun onSaveBetslipSettings(changeValue: Int, defaultStakeValue: Double) {
        betslipSettings.applyChanges(changeValue, defaultStakeValue)
        cachedTab.intValue = changeValue
        maximumStake.doubleValue = defaultStakeValue
        updateStateWithLastState()
    }

    /** Restores the view state that was active before the last change. */
    fun updateStateWithLastState() {
        viewStateFlow.value = viewState2
    }

    /**
     * A group made a banker or not: it is kept among the groups sent as bankers, its outcomes
     * flagged, and the slip built again.
     */
    fun toggleBanker(outcomeIds: List<String>, isBanker: Boolean) {
        // Groups are compared by list equality, so the same ids in a different order count as a
        // different group.
        if (eventIdGroups.contains(outcomeIds)) {
            eventIdGroups.remove(outcomeIds)
        } else {
            eventIdGroups.add(outcomeIds)
        }
        val group = selectedEvents.getGroups().firstOrNull { group -> outcomeIds == group.map { it.id } }
        if (group != null) {
            for (outcome in group) {
                // isBanker is the state before the toggle, so each outcome gets its inverse.
                outcome.banker = !isBanker
            }
            if (allSelected.value) {
                setKeyboardVisible(false)
            }
            betBuild()
        }
    }

    /** Whether the stake keypad shows. */
    fun setKeyboardVisible(status: Boolean) {
        bellVisibleFlow.value = status
    }

    private fun appendDigit(textToAdd: String) {
        val selection = betAmountInput.selection
        // A collapsed selection means a plain caret, so the digit is appended at the end.
        if (selection.start == selection.end) {
            val text = betAmountInput.text
            // A leading zero on an empty field becomes "0," with the caret after the comma.
            if (text.isEmpty() && textToAdd == "0") {
                betAmountInput = TextFieldValue("0,", androidx.compose.ui.text.TextRange(2))
                return
            }
            // Digits that would make an invalid amount leave the field unchanged.
            if (MoneyFormatter.isValidAmount(text + textToAdd)) {
                val newText = MoneyFormatter.normalizeAmount(text + textToAdd)
                betAmountInput = TextFieldValue(newText, androidx.compose.ui.text.TextRange(newText.length))
            }
            return
        }
        // With a range selected, the typed digit replaces the whole text.
        betAmountInput = if (textToAdd == "0") TextFieldValue("0,", androidx.compose.ui.text.TextRange(2))
        else TextFieldValue(textToAdd, androidx.compose.ui.text.TextRange(1))
    }

    private fun selectAllText(isAllSelected: Boolean) {
        // True selects the whole text; false collapses the caret to the end.
        betAmountInput = if (isAllSelected)
            betAmountInput.copy(selection = androidx.compose.ui.text.TextRange(0, betAmountInput.text.length))
        else betAmountInput.copy(selection = androidx.compose.ui.text.TextRange(betAmountInput.text.length))
    }
    // endregion

    // region PLACEMENT (the pieces' placeBet, refreshBetSlipAfterPlacement and placeBetFailedActions)
    /** The slip's bets with a stake, placed through the bet service. */
    fun placeBet() {
        val state = betBuildState.value
        val tab = _expandStateController.intValue
        // The bets of the tab shown, with their stakes; a slip without one has nothing to place.
        val stakes = tabsHandler.stakesByDocId(tab, state)
        if (stakes.isEmpty()) return
        // Any earlier placement coroutine is cancelled, so only the latest placeBet call gets its
        // result handled.
        submitJob?.cancel()
        submitJob = viewModelScope.launch {
            amountTextMutable.value = null
            betPlacementState.value = LoadState3.LOADING
            val result = betSlipUseCase.placeBetSlip(
                stakes,
                tabsHandler.tokenIdsByDocId(tab, state),
                tabsHandler.filterBankerOutcomes(tab, eventIdGroups.toList()),
                betslipOptionName(cachedTab.intValue)
            )
            when (result) {
                is ApiResult2.Success -> {
                    val placed = result.data
                    if (placed.status == BetStatus5.PLACED.status) {
                        refreshBetSlipAfterPlacement(placed)
                        Timber.tag("BetSlipPlaceBet").d("status: PLACED")
                    } else if (placed.status == BetStatus5.REFERRAL_PENDING.status) {
                        placeBetOverAskActions(placed)
                        Timber.tag("BetSlipPlaceBet").d("status: REFERRAL_PENDING")
                    } else {
                        placeBetFailedActions(placed.errors.firstOrNull()?.errorId.orEmpty())
                        Timber.tag("BetSlipPlaceBet").d("status: FAILED")
                    }
                }
                is ApiResult2.Error -> {
                    val betSlipModel = result.error?.betSlipResponseModel?.betSlip
                    val errorId = betSlipModel?.errors?.firstOrNull()?.errorId.orEmpty()
                    // A refused session runs the host's session-expiry handler (BetSlipViewModel.7's placement).
                    when (errorId) {
                        BetErrorType.Code.ACCESS_DENIED.code, BetErrorType.Code.PAM_INTEGRATION_ERROR.code -> {
                            betPlacementState.value = LoadState3.IDLE
                            betSlipCompletion()
                        }
                        // The slip is kept and the insufficient-funds view offers a deposit (BetSlipViewModel.7's placement).
                        BetErrorType.Code.INSUFFICIENT_FUNDS.code -> {
                            setViewState(BetSlipViewState.INSUFFICIENT_FUNDS_VIEW)
                            betPlacementState.value = LoadState3.IDLE
                        }
                        else -> placeBetFailedActions(errorId)
                    }
                    // Only its button closes this alert, not a tap outside.
                    if (errorId == BetErrorType.Code.CUM_DAILY_PAYOUT_EXCEEDED.code) {
                        availabilityFlow.value = AlertDialogUi(
                            message = R.string.daily_payout_exceeded_message,
                            dismissButtonText = R.string.daily_payout_exceeded_button,
                            dismissOnTapOutside = false
                        )
                    }
                }
            }
        }
    }

    /** 1 maps to HIGHER and 2 to ALL; 0, negatives and any other value give NONE. */
    private fun betslipOptionName(betslipOption: Int): String = when (betslipOption) {
        1 -> SelectionMode4.HIGHER.value
        2 -> SelectionMode4.ALL.value
        else -> SelectionMode4.NONE.value
    }

    /** The receipt is built before switching to RECEIPT_VIEW so the view has data when it appears. */
    private fun refreshBetSlipAfterPlacement(data: BetSlipModel) {
        // The placed bets' rows and totals as overAskResult gives them (a placed slip holds no offer).
        val placed = overAskResult(data, OfferStatus.UNKNOWN)
        val bets = data.singleBets + data.multipleBets
        _betPlacedErrorState.value = BetPlacedEvent(
            betId = data.betId,
            isSingleBet = data.singleBets.size == 1 && data.multipleBets.isEmpty(),
            selections = placed.selections,
            eventIds = data.outcomes.associate { it.marketRef to it.eventRef }.toImmutableMap(),
            state = BetSlipStateBuilder(
                totalStake = placed.returns,
                totalPayout = placed.potentialPayout,
                totalTokenStake = MoneyFormatter.format(bets.sumOf { it.tokenStake.toDoubleOrNull() ?: 0.0 }),
                totalNetStake = MoneyFormatter.format(bets.sumOf { it.netStake.toDoubleOrNull() ?: 0.0 }),
                totalWinnings = data.potentialPayoutValues.totalWinnings.orEmpty(),
                isNetWinningsVisible = isTaxationEnabled(),
                totalNetWinnings = data.potentialPayoutValues.netReturns.orEmpty(),
                returnAmount = data.potentialPayoutValues.netReturns.orEmpty(),
            ),
            accaBoostMessages = data.qualifiedCampaigns + data.accaBoostQualifiedCampaigns,
        )
        betPlacementState.value = LoadState3.IDLE
        setViewState(BetSlipViewState.RECEIPT_VIEW)
        shouldBellBeVisible(_betPlacedErrorState.value.eventIds)
        loggingUseCase.trackEvent("BETSLIP_SUBMIT", null)
    }

    /** Whether the follow push offers the receipt's events (BetSlipViewModel.2's check): the receipt's match alerts show then. */
    private fun shouldBellBeVisible(selectedEventsIds: ImmutableMap<String, String>) {
        bellChanged.value = false
        viewModelScope.launch {
            // The lock runs availability checks one at a time, so emits from overlapping calls
            // cannot interleave.
            eventsMutex.withLock {
                when (val response = xtremePushUseCase.checkEventAvailability(xtremePushInfoUseCase.getAppToken(), selectedEventsIds.values.toList())) {
                    is ApiResult2.Success -> if (response.data.getSuccess())
                        bellChanged.emit(response.data.getShowIcon())
                    else {
                        Timber.tag("BetslipViewModel").e("Cannot check event's availability, error code: ${response.data.getCode()}")
                        bellChanged.emit(false)
                    }
                    else -> bellChanged.emit(false)
                }
            }
        }
    }

    /**
     * The receipt's match alerts (BetSlipViewModel.7): each event of [eventIds] (market to event) followed or unfollowed
     * at the follow push. This returns whatever the following flow holds once the calls have been issued, not a result
     * for each event.
     */
    fun applyEventFollows(eventIds: ImmutableMap<String, String>, follow: Boolean): Boolean {
        for ((key, value) in eventIds) followEvent(key, value, follow)
        return following.value
    }

    /**
     * The event followed, or unfollowed, for the device at the follow push (BetSlipViewModel.3's followEvent and
     * unfollowEvent), the change stored as the event page stores its own; follows and unfollows run one at a time, in order.
     */
    private fun followEvent(mainMarketId: String, eventId: String, follow: Boolean) {
        viewModelScope.launch {
            bonusMutex.withLock {
                val deviceId = xtremePushInfoUseCase.getDeviceId()
                val appToken = xtremePushInfoUseCase.getAppToken()
                val apiCall = if (follow) xtremePushUseCase.subscribe(eventId, deviceId, appToken)
                else xtremePushUseCase.unsubscribe(eventId, deviceId, appToken)
                val changed = apiCall is ApiResult2.Success && apiCall.data.success
                if (changed) xtremePushFollowEventsUseCaseDataStore.followOrUnfollowEvent(mainMarketId, eventId)
                else Timber.tag("BetSlipViewModel").e("Follow change failed: ${(apiCall as? ApiResult2.Success)?.data?.message}")
                isEnabledMutable.emit(changed)
            }
        }
    }

    /** The slip is built again, and the error shown, before the ERROR state. */
    private fun placeBetFailedActions(errorId: String) {
        stakeLimitReached.value = errorId == "EXCEEDED_SPEND_LIMIT"
        betBuild(emptyList(), false, true)
        amountTextMutable.value = errorId
        betPlacementState.value = LoadState3.ERROR
        Timber.tag("BetSlip").d("Bet place error: $errorId")
    }
    // endregion

    // region OVER-ASK (the pieces' placeBetOverAskActions, acceptOffer, turnDownOverAskOffer, timeOutOffer)
    /**
     * A slip the bet service holds back for a trader (REFERRAL_PENDING): the over-ask view shows it
     * pending; after the slip's poll period it is fetched again, until the trader's answer (an offer,
     * a refusal) or its placement comes.
     */
    private suspend fun placeBetOverAskActions(data: BetSlipModel) {
        betPlacementState.value = LoadState3.IDLE
        updateOverAskState(data, OfferStatus.PENDING)
        delay(data.pollPeriod.secondsToMillis())
        when (val response = betSlipUseCase.fetchBetSlipById(data.betId)) {
            is ApiResult2.Success -> {
                val betSlip = response.data
                when (betSlip.status) {
                    BetStatus5.REFERRAL_PENDING.status -> placeBetOverAskActions(betSlip)
                    BetStatus5.PLACED.status -> refreshBetSlipAfterPlacement(betSlip)
                    // Any status not listed leaves the state unchanged.
                    BetStatus5.FAILED.status,
                    BetStatus5.DECLINED.status,
                    BetStatus5.REFERRAL_PROCESSED.status,
                    BetStatus5.PARTIALLY_PLACED.status,
                    BetStatus5.REFERRAL_PLACED.status -> updateOverAskState(betSlip)
                }
            }
            is ApiResult2.Error -> placeBetFailedActions("")
        }
    }

    /** The over-ask view shows the slip with the offer's state (UNKNOWN: read from the slip's status). */
    private fun updateOverAskState(data: BetSlipModel, status: OfferStatus = OfferStatus.UNKNOWN) {
        _betBuildResponseBetSlipState.value = overAskResult(data, status)
        if (viewState.value != BetSlipViewState.OVERASK_VIEW) setViewState(BetSlipViewState.OVERASK_VIEW)
    }

    /**
     * The slip's bets as the offer gives them: a row a bet, with the offered stake and odds where the
     * trader changed them (the placed ones kept as old) and the part of its stake a free bet pays, the
     * total stake and the potential payout.
     */
    private fun overAskResult(data: BetSlipModel, status: OfferStatus): BetSlipResult {
        var stakes = 0.0
        var payout = 0.0
        val rows = (data.singleBets + data.multipleBets).map { bet ->
            val offer = data.offerBets.firstOrNull { it.originalDocumentRef == bet.documentId }
            val leg = data.legs.firstOrNull { it.documentId == bet.legRefs.firstOrNull() }
            val offerLeg = data.offerLegs.firstOrNull { leg != null && it.originalDocumentRef == leg.documentId }
            val outcome = data.outcomes.firstOrNull { it.id == leg?.outcomes?.firstOrNull()?.outcomeRef }
            val single = bet in data.singleBets
            val offeredOdds = offerLeg?.options?.prices?.firstOrNull()?.decimal?.takeIf { single }
            val stake = offer?.stake ?: bet.stake
            stakes += (stake.toDoubleOrNull() ?: 0.0) * maxOf(bet.lines, 1)
            payout += (offer?.potentialPayoutValue ?: bet.potentialPayoutValue).toDoubleOrNull() ?: 0.0
            BetslipSelection(
                name = if (single) outcome?.name.orEmpty() else bet.text,
                eventName = if (single) outcome?.eventName.orEmpty() else "",
                marketName = if (single) outcome?.marketName.orEmpty() else "",
                outcome = offeredOdds ?: bet.decimal,
                stake = MoneyFormatter.normalizeStake(stake),
                tokenStake = bet.tokenStake,
                returnValue = offer?.potentialPayoutValue ?: bet.potentialPayoutValue,
                isSingle = single,
                lines = bet.lines,
                oldDecimal = if (offeredOdds != null) bet.decimal else "",
                oldStake = if (offer != null && offer.stake != bet.stake) MoneyFormatter.normalizeStake(bet.stake) else "",
                oldBetDocumentId = offer?.originalDocumentRef.orEmpty(),
            )
        }
        val state = if (status != OfferStatus.UNKNOWN) status else when (data.status) {
            BetStatus5.DECLINED.status, BetStatus5.FAILED.status -> OfferStatus.CANCELLED
            BetStatus5.REFERRAL_PROCESSED.status -> when {
                data.offerLegs.isNotEmpty() -> OfferStatus.PROCESSED_LOWER_ODDS
                data.offerBets.size > 1 -> OfferStatus.PROCESSED_MAX_STAKE
                else -> OfferStatus.PROCESSED_LOWER_STAKE
            }
            else -> OfferStatus.UNKNOWN
        }
        return BetSlipResult(
            betId = data.betId,
            offerExpiryPeriod = data.offerExpiryPeriod,
            overAskState = state,
            selections = rows,
            typeFlag = data.status == BetStatus5.PARTIALLY_PLACED.status || data.status == BetStatus5.REFERRAL_PLACED.status,
            potentialPayout = MoneyFormatter.format(payout),
            returns = MoneyFormatter.format(stakes),
        )
    }

    /** The offer accepted: the bet service places the slip on the offer's terms, and the receipt shows. */
    fun onOfferAccepted(betSlipId: String) {
        submitJob?.cancel()
        submitJob = viewModelScope.launch {
            betPlacementState.value = LoadState3.LOADING
            when (val response = betSlipUseCase.acceptOffer(betSlipId)) {
                is ApiResult2.Success -> {
                    val betSlip = response.data
                    // Placed in part still gets the receipt.
                    if (betSlip.status == BetStatus5.PLACED.status || betSlip.status == BetStatus5.PARTIALLY_PLACED.status ||
                        betSlip.status == BetStatus5.REFERRAL_PLACED.status
                    ) {
                        refreshBetSlipAfterPlacement(betSlip)
                    } else {
                        betPlacementState.value = LoadState3.IDLE
                        updateOverAskState(betSlip, OfferStatus.CANCELLED)
                    }
                    Timber.tag("Accept Offer").d("Offer Accepted!")
                }
                is ApiResult2.Error -> {
                    val betSlip = response.error?.betSlipResponseModel?.betSlip
                    if (betSlip == null) {
                        placeBetFailedActions("")
                    } else {
                        betPlacementState.value = LoadState3.IDLE
                        updateOverAskState(betSlip, OfferStatus.CANCELLED)
                    }
                    Timber.tag("Accept Offer").d("Offer Accept Error!")
                }
            }
        }
    }

    /** The offer turned down: the bet service keeps the slip unplaced, and the view says so. */
    fun onTurnDownClicked(betSlipId: String) {
        submitJob?.cancel()
        submitJob = viewModelScope.launch {
            betPlacementState.value = LoadState3.DECLINE_LOADING
            when (val response = betSlipUseCase.rejectOffer(betSlipId)) {
                is ApiResult2.Success -> {
                    betPlacementState.value = LoadState3.IDLE
                    updateOverAskState(response.data, OfferStatus.OFFER_TURNED_DOWN)
                    Timber.tag("Reject Offer").d("Offer Rejected!")
                }
                is ApiResult2.Error -> {
                    betPlacementState.value = LoadState3.IDLE
                    setViewState(BetSlipViewState.COLLAPSED_VIEW)
                    Timber.tag("Reject Offer").d("Offer Reject Error!")
                }
            }
        }
    }

    /** The offer's time ran out: the slip is fetched again and shown as timed out. */
    fun onOfferTimedOut(betSlipId: String) {
        viewModelScope.launch {
            when (val response = betSlipUseCase.fetchBetSlipById(betSlipId)) {
                is ApiResult2.Success -> updateOverAskState(response.data, OfferStatus.OFFER_TIMED_OUT)
                is ApiResult2.Error -> placeBetFailedActions("")
            }
        }
    }

    /** The over-ask view's answer read: the slip shows again, built anew with its free bets. */
    fun overaskOkButtonClicked() {
        _betBuildResponseBetSlipState.value = BetSlipResult()
        setViewState(BetSlipViewState.COLLAPSED_VIEW)
        betBuild(emptyList(), false, true)
    }

    /** Whether the slip's taxation holds a tax amount to show. */
    fun isTaxationEnabled(): Boolean = taxation.value.total.slipTaxAmount.isNotEmpty()
    // endregion

    // region THE SLIP'S SCREENS (BetSlipScreen, BetSlipCollapsed)
    /** The singles whose price changed since the slip was built (their rows' ids). */
    val oddsChangedBets: StateFlow<ImmutableList<String>> = betBuildState
        .map { state -> state.singleBets.filter { it.priceChanged }.map { it.documentId }.toImmutableList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf<String>().toImmutableList())

    /** The match acca's outcomes the slip shows apart (none until a match acca is built). */
    val outcomeUpdates: StateFlow<PersistentList<EventOutcome>> get() = disabledOutcomes

    /** The placement's state: loading while the bet service places the slip, an error after a refusal. */
    val requestState: StateFlow<LoadState3> get() = betSlipSummary

    /** Whether the stake keypad shows (setKeyboardVisible). */
    val isSlideToSubmit: StateFlow<Boolean> get() = allSelected

    private val stakeLimitReached = mutableStateOf(false)

    /** The last placement was refused for the player's spend limit. */
    val isStakeLimitReached: State<Boolean> get() = stakeLimitReached

    /** With no bet rows yet (the slip still being built) only the slip's header shows. */
    fun isHeaderOnly(): Boolean = betBuildState.value.isBetSlipEmpty()

    /** The slip's default stake (its settings), as its stake fields write it. */
    fun defaultStake(): String = MoneyFormatter.normalizeStake(maximumStake.doubleValue.toString())

    /** How price changes are taken (the settings' radio group): 0 none, 1 higher, 2 all. */
    val selectedSettingsOption: androidx.compose.runtime.MutableIntState get() = cachedTab

    /** The default stake the settings hold. */
    val defaultStakeAmount: Double get() = maximumStake.doubleValue

    /** The stake being typed on the keypad. */
    fun stakeInfo(): String = betAmountInput.text

    /** A bet's free bet chosen (or let go): the token marked on the bet's row, which the placement sends with the bet. */
    fun updateFreeBet(betUiItem: BetslipState, freeBetToken: FreeBetToken) {
        betUiItem.freeBets.value = if (freeBetToken.selected) listOf(freeBetToken)
        else betUiItem.freeBets.value.filter { it.id != freeBetToken.id }
        // A single takes the token's value as its stake when the token is chosen (BetSlipViewModel.8's
        // updateFreeBetSelection); letting it go keeps the stake.
        if (freeBetToken.selected && betUiItem is SingleBetUiItem) {
            setCurrentBetUiItem(betUiItem)
            betAmountInput = TextFieldValue(freeBetToken.value.toDisplayAmount())
            updateStake(BetSlipInputAction.FocusChangeAction(false))
        }
    }

    /** A bet's remove button: a single's outcome comes off the slip; a multiple's remove clears the slip. */
    fun removeBet(betUiItem: BetslipState) {
        when (betUiItem) {
            is SingleBetUiItem -> removeSingleBet(betUiItem)
            else -> resetBetSlip()
        }
    }

    /** The store's code the slip is placed in (the store flavour shows it on the button). */
    fun storeCode(): String = ""

    /** A stake below the minimum: the slip shows the stake error. */
    fun showStakeError() {
        amountTextMutable.value = "MIN_STAKE"
    }

    /** A changed price accepted: the slip is built again at the new prices. */
    fun acceptOddsChange(betUiItem: SingleBetUiItem) {
        acceptChanges()
    }

    /** The slip's changes accepted: it is built again, keeping its free bets. */
    fun acceptChanges() {
        betBuild(emptyList(), false, true)
    }

    /** The events of the slip's outcomes subscribed on the live service (the screen's resume). */
    fun subscribeOutcomeEvents() {
        addEvents(selectedEvents.getGroups().flatten().map { it.eventId }.distinct())
    }

    /** The events of the slip's outcomes let go (the screen's pause). */
    fun unsubscribeOutcomeEvents() {
        replaceEvents(selectedEvents.getGroups().flatten().map { it.eventId }.distinct())
    }
    // endregion

    // region TAXATION (BetSlipTaxationInfoLoader: the slip's taxation load)
    private var taxInfoJob: Job? = null

    /** The bet service's slip calls, as the taxation load names them. */
    internal val betSlipApi: BetSlipService get() = betSlipUseCase

    /** The slip's taxation, which the taxation load sets. */
    internal val taxationFlow: MutableStateFlow<TaxationModel> get() = mutableTaxation

    /** The stakes (first) and free bets' stakes (second) of the slip's bets, by bet, as the last load took them. */
    private var loadStakeMaps: Pair<Map<String, String>, Map<String, String>> = emptyMap<String, String>() to emptyMap()

    /** The stakes of the slip's bets, by bet. */
    internal val outcomeMapping: Map<String, String> get() = loadStakeMaps.first

    /** The free bets' stakes of the slip's bets, by bet. */
    internal val selectionMapping: Map<String, String> get() = loadStakeMaps.second

    /** The straight accumulator (the multiple of one line), which an acca boost applies to. */
    internal val cacheKey: String get() = betBuildState.value.multipleBets.firstOrNull { it.lines == 1 }?.documentId.orEmpty()

    /** The straight accumulator's acca boost. */
    internal val accaBoostItem: AccaBoostItem? get() = betBuildState.value.multipleBets.firstOrNull { it.lines == 1 }?.accaBoost?.value

    private fun stakeMaps(): Pair<Map<String, String>, Map<String, String>> {
        val stakes = mutableMapOf<String, String>()
        val tokenStakes = mutableMapOf<String, String>()
        tabsHandler.fillStakeMaps(_expandStateController.intValue, betBuildState.value, stakes, tokenStakes)
        return stakes to tokenStakes
    }

    /** The slip's taxation loaded (computed from the stakes, or as the bet service gives it); a newer load cancels an older one. */
    private fun loadTaxInfo(withTaxation: Boolean = false) {
        taxInfoJob?.cancel()
        loadStakeMaps = stakeMaps()
        taxInfoJob = viewModelScope.launch { BetSlipTaxationInfoLoader(withTaxation, this@BetSlipViewModel)() }
    }
    // endregion

    // region VIRTUAL RACING (RetailBetSlipViewModel's addOutcomes and betBuildWithLineCombinations)
    private val betslipLineCombinationMapper = LineCombinationMapper()

    /**
     * The racing page's selections, a list a leg: a list of several outcomes (a forecast's line) goes on the slip as
     * one leg, a lone outcome as a single. Lists already on the slip are left out; if none is left, the virtual
     * selections are cleared instead of building the slip again.
     */
    fun addOutcomes(outcomes: List<List<EventOutcome>>) {
        val outcomesWithoutDuplicates = outcomes.filter { !selectedEvents.containsOutcomes(it) }
        if (outcomesWithoutDuplicates.isNotEmpty()) {
            for (outcome in outcomesWithoutDuplicates) {
                if (outcome.size > 1) {
                    selectedEvents.addCombinedOutcomes(outcome)
                } else {
                    outcome.firstOrNull()?.let { selectedEvents.toggleSelection(it) }
                }
            }
            betBuild(updateEvents = true)
        } else {
            virtualSelectionsStore.clear()
        }
    }

    /**
     * Builds a cast market bet from the given cast outcomes and stores the resulting line combinations.
     */
    fun betBuildWithLineCombinations(
        castOutcomes: List<CastOutcome>,
        marketType: String?
    ) {
        marketType?.let {
            // The previous build is cancelled so that only the latest request writes line
            // combinations. A null market type does nothing and cancels nothing.
            castBuildJob?.cancel()
            castBuildJob = viewModelScope.launch {
                when (val betBuilderResponse = betSlipUseCase.getLineCombinations(
                    castOutcomes.associate {
                        Pair(
                            it.outcomeRef,
                            it.places.value
                        )
                    },
                    marketType
                )) {
                    is ApiResult2.Success -> {
                        virtualSelectionsStore.setOutcomeModels(
                            betslipLineCombinationMapper.mapLineCombinations(
                                betBuilderResponse.data,
                                castOutcomes,
                                marketType == "STANDOUT_TRICAST" || marketType == "STANDOUT_FORECAST"
                            )
                        )
                        virtualSelectionsStore.setMessage(null)

                        Timber.tag("BetBuild Cast Market")
                            .d("betSlip updated successfully!")
                    }

                    is ApiResult2.Error -> {
                        virtualSelectionsStore.setMessage(StringResource(R.string.castMarketError))
                        Timber.tag("BetBuild Cast Market").d("error")
                    }
                }
            }
        }
    }
    // endregion

    // region BET BUILDER (the event page's match acca and the slip's match acca view, BetslipMatchAcca)
    /**
     * An outcome tapped on an event page: with the bet builder on it goes into the match acca, or off it when it is
     * there, the acca priced again by the bet service and the slip showing it; otherwise on the slip (BetSlipViewModel.9's
     * onOutcomeSelected).
     */
    fun addEventToBetSlip(outcome: EventOutcome, isMatchAccaOutcome: Boolean) {
        if (!isMatchAccaOutcome) return addEventToBetSlip(outcome)
        if (selectedEvents.getGroupCount() < stakeConstants.maxSelections) {
            selectedEvents.toggleAccaSelection(outcome)
            betBuildMatchAcca(false)
            if (selectedEvents.getAccaSelections().isNotEmpty()) {
                setViewState(BetSlipViewState.MATCH_ACCA)
            } else if (selectedEvents.getGroups().isNotEmpty()) {
                setViewState(BetSlipViewState.COLLAPSED_VIEW)
            }
        }
    }

    /** A match acca row's remove: its outcome comes off the acca, which is priced again. */
    fun removeMatchAcca(outcome: EventOutcome) {
        selectedEvents.toggleAccaSelection(outcome)
        betBuildMatchAcca(true)
    }

    /**
     * The match acca's build: its outcomes go on the slip as one leg (a group of their own, as BetSlipViewModel.7's
     * build did with the acca selections), the acca is cleared and the slip built by the bet service.
     */
    fun buildBet() {
        val accaSelections = selectedEvents.getAccaSelections().toList()
        if (accaSelections.isNotEmpty()) {
            selectedEvents.addCombinedOutcomes(accaSelections)
            refreshOutcomeList()
            betBuild(updateEvents = true)
        }
    }
    // endregion
}
