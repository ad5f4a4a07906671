package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.lifecycle.ViewModel
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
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
import unnamed.BetMessageHandler
import unnamed.BetPlacedEvent
import unnamed.BetSlipMatchAccaModel
import unnamed.BetSlipResult
import unnamed.BetSlipService
import unnamed.BetSlipSettings
import unnamed.BetSlipState
import unnamed.BetSlipStore
import unnamed.BetslipState
import unnamed.BetSlipViewState
import unnamed.Clock5
import unnamed.ErrorModel
import unnamed.EventBus
import unnamed.LanguageSettings
import unnamed.LiveServHandler
import unnamed.LoadingState
import unnamed.MoneyFormatter
import unnamed.MyBetsUseCase
import unnamed.NetworkMonitor
import unnamed.PriceChangeDetector
import unnamed.ResultFailures
import unnamed.StakeSource
import unnamed.SubscriptionChannel
import unnamed.UserAccountProvider
import unnamed.formatAmount
import unnamed.parseAmount
import unnamed.roundAmount

class BetSlipViewModel(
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
    private val languageUseCase: LanguageSettings
) : ViewModel() {

    companion object

    // region STATE FLOWS
    private val betBuildStateMutable = MutableStateFlow(BetSlipState())
    private val betBuildState = betBuildStateMutable.asStateFlow()

    private val accaBoostFlow = MutableStateFlow(BetSlipMatchAccaModel())
    val accaBoostStateFlow = accaBoostFlow.asStateFlow()

    private val mutableTaxation = MutableStateFlow(TaxationModel())
    private val taxation = mutableTaxation.asStateFlow()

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
    private val viewState = viewStateFlow.asStateFlow()

    private val betPlacementState = MutableStateFlow<ResultFailures>(ResultFailures.IDLE)
    private val betSlipSummary = betPlacementState.asStateFlow()

    private var loadState by mutableStateOf<LoadingState>(LoadingState.Idle)

    private val bellVisibleFlow = MutableStateFlow(false)
    private val allSelected = bellVisibleFlow.asStateFlow()

    private val isEnabledMutable = MutableStateFlow(true)
    private val following = isEnabledMutable.asStateFlow()

    private val isSubmittingMutable = MutableStateFlow(false)
    private val freeBetEnabled = isSubmittingMutable.asStateFlow()

    private val availabilityFlow = MutableStateFlow<ErrorModel?>(null)
    private val dialogState = availabilityFlow.asStateFlow()


    private val amountTextMutable = MutableStateFlow<String?>(null)
    private val amountText = amountTextMutable.asStateFlow()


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
    private val cachedTab = mutableIntStateOf(betslipSettings.changesValue)
    private val maximumStake = mutableDoubleStateOf(betslipSettings.defaultStake)

    init {
        // The limits are set on the store before its selections are read, so the restored
        // selections are handled under the configured maximums.
        selectedEvents.setMaxGroups(stakeConstants.maxSelections)
        selectedEvents.setMaxAccaSelections(stakeConstants.maxBetBuilderSelections)
        val selected = selectedEvents.singleOutcomes.toPersistentList()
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
            liveServHandler.getMessages().collect { message -> handleLiveServMessage(message) }
        }

        // Collect user account changes
        viewModelScope.launch {
            userAccountProvider.observeUserAccount()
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
        betBuildJob?.cancel()
        betBuildJob = viewModelScope.launch {
            // With zero or one acca selection no conversion request is made; the boost model is
            // reset to its default and the slip flag is cleared.
            if (selectedEvents.accaSelections.size <= 1) {
                updateBetSlipFlag(false)
                accaBoostFlow.value = BetSlipMatchAccaModel()
                mutableSelectedOutcomes.value =
                    selectedEvents.accaSelections.toPersistentList()
            } else {
                // The current acca id is sent along so the service can update that acca rather
                // than start a new one; removedOutcome tells it the change was a removal.
                val updatedBetSlip = betSlipUseCase.convertOutcomes(
                    selectedEvents.accaSelections,
                    accaBoostFlow.value.id,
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
                            ?.response?.matchAcca
                        if (errModel != null) {
                            Timber.tag("BetSlipMatchAcca").d("error")
                            accaBoostFlow.value = errModel
                        }
                    }
                }
                mutableSelectedOutcomes.value =
                    selectedEvents.accaSelections.toPersistentList()
                // The flag is true only when the group count is exactly the configured maximum,
                // for example 20 groups with a maximum of 20.
                updateBetSlipFlag(
                    selectedEvents.groupCount == getStakeConstants().maxSelections
                )
                updateSlips()
            }
            // This runs in both branches and only after the conversion has finished, so
            // subscriptions follow the same selections that were just published.
            addEvents(selectedEvents.accaSelections.map { it.eventId }.toList())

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
     * This is false whenever bonuses are disabled. Otherwise it needs a leg with
     * potentialPayoutType 1 and a WINNINGS_PERCENTAGE_MULTIPLIER bonus whose value is non-zero.
     */
    private fun hasWinningsBonus(betSlip: BetSlipModel): Boolean {
        return if (bonusEnabled) {
            val bet = betSlip.legs.firstOrNull { it.potentialPayoutType == 1 }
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
            roundAmount(balance * multiplier.parseAmount()).formatAmount()
        // The comparison re-parses the formatted text, so the check uses the same rounded value
        // the user will see.
        return if (betAmountStr.parseAmount() > maxBetValue) {
            // The cap is returned as a whole number, so a maximum of 100.0 becomes "100".
            maxBetValue.toInt().toString()
        } else betAmountStr
    }

}
