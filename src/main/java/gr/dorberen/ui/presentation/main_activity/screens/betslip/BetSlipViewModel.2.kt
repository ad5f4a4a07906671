/*
 * Keeps the bet slip's live state and its single-bet stake input in step. Live server messages are
 * merged into the regular slip, which is rebuilt from stakes and input and published, or, on the
 * match-acca screen, into the match-acca outcomes. Keypad taps edit the stake TextFieldValue
 * directly and place the cursor after the new text. Network steps run in viewModelScope: bell
 * availability checks are serialized by eventsMutex, and open bets, merged with their cashout
 * versions, feed openBetsState as a count and a list of event ids.
 */
package gr.dorberen.ui.presentation.main_activity.screens.betslip

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import gr.dorberen.sportsbook.domain.model.betslip.AccaBoostItem
import gr.dorberen.sportsbook.domain.model.betslip.BetSlipModel
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.domain.model.taxation.TaxationModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import unnamed.AccountRepository2
import unnamed.AlertDialogUi
import unnamed.AnalyticCaseUseCase
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.BetDomain
import unnamed.BetMessageHandler
import unnamed.BetPlacedEvent
import unnamed.BetSlipDrawerState
import unnamed.BetSlipMatchAccaModel
import unnamed.BetSlipResult
import unnamed.BetSlipScreen
import unnamed.BetSlipSettings
import unnamed.BetSlipStakeSource
import unnamed.BetUiItem
import unnamed.Clock5
import unnamed.EventBus
import unnamed.FetchEventsUseCase
import unnamed.LanguageSettings
import unnamed.LiveServMessageModel
import unnamed.LoadingState
import unnamed.MyBetsUseCase
import unnamed.PriceChangeDetector
import unnamed.StakeSource
import unnamed.AppSettings
import unnamed.UserAccountProvider
import unnamed.ViewModelInstance
import unnamed.buildBetSlipState
import unnamed.formatAmount
import unnamed.isValidAmount
import unnamed.normalizeAmount
import unnamed.toEventId

open class BetSlipViewModel : ViewModelInstance {

    companion object {

        /**
         * CH is the cursor index after the two-character text "0,", and OFFSET is the
         * one-character step past a typed digit.
         */
        private const val CONST_KEYBOARD_DIGITS_LETTERS_CH = 2
        private const val CONST_KEYBOARD_DIGITS_LETTERS_OFFSET = 1
        private const val ZERO = "0"
        private const val COMMA = ","
    }

    /**
     * Records a pending switch between single and multiple slips. applyPendingStateChange consumes
     * it and then resets it to SAME_STATE.
     */
    enum class StateTransition {
        MULTIPLE_TO_SINGLE,
        SINGLE_TO_MULTIPLE,
        SAME_STATE
    }

    private var currentSingleBet: BetUiItem?
    private var _currentJob: Job?
    private val liveServerClient: StakeSource
    private val fetchLiveScore: BetMessageHandler
    private val fetchEvents: FetchEventsUseCase
    private val localUserService: AppSettings
    private val betslipInitialization: AccountRepository2
    private val myBetsUseCase: MyBetsUseCase
    private val openBetsState: Clock5
    private val openDrawerUseCase: UserAccountProvider
    private val bellUseCase: EventBus
    private val updateUseCase: PriceChangeDetector
    private val fetchUseCase: BetSlipSettings
    private val dailyMatchesEnabled: AnalyticCaseUseCase
    private val betSlipStakeSource: BetSlipStakeSource
    private val getLanguageUseCase: LanguageSettings
    private val betSlipModel: StateFlow<BetSlipDrawerState>
    private val _accaBoostState: MutableStateFlow<BetSlipMatchAccaModel>
    private val taxation: StateFlow<TaxationModel>
    private val _balance: MutableStateFlow<BetPlacedEvent>
    private val _betSlipResult: MutableStateFlow<BetSlipResult>
    private val _betSlip: MutableStateFlow<BetSlipModel>
    private val betSlip: StateFlow<BetSlipModel>
    private val eventOutcomeResult: StateFlow<ImmutableList<EventOutcome>>
    private val _eventOutcome: MutableStateFlow<ImmutableList<EventOutcome>>
    private val disabledOutcomes: StateFlow<ImmutableList<EventOutcome>>
    private val _errorResult: MutableStateFlow<ImmutableList<String>>
    private val errorResult: StateFlow<ImmutableList<String>>
    private val openBetslipState: StateFlow<BetSlipScreen>
    private val _isLoggedIn: MutableState<LoadingState>
    private val _bellChanged: MutableStateFlow<Boolean>
    private val bellChanged: StateFlow<Boolean>
    private val _iconDialog: MutableStateFlow<AlertDialogUi>
    /**
     * Guards the bell check so that only one availability request and its emission run at a time.
     */
    private val eventsMutex: Mutex

    // State for single bet input fields
    private var singleBetInputValue: TextFieldValue
    private var currentBetId: String
    private var currencyCode: String
    private var matchAccaConfig: StateTransition
    private var onFinishCall: (() -> Unit)?
    private val openSingleId: MutableIntState
    private val _inputValue: MutableDoubleState

    /**
     * Outside MATCH_ACCA, the message is merged into the current slip. Only a Success result
     * outside the overask view is applied to liveServerClient and rebuilt through
     * buildBetSlipState, using the current stakes, the formatted input amount, the open single id,
     * the bet id, the user, the currency and the single-bet input. Other results are dropped. On
     * MATCH_ACCA, the message goes to applyToMatchAcca with the acca bet ids and a callback that
     * rebuilds via betBuildMatchAcca(true).
     */
    private fun onEvent(event: LiveServMessageModel) {
        if (openBetslipState.value != BetSlipScreen.MATCH_ACCA) {
            val value = fetchLiveScore.applyToBetSlip(event, betSlip.value)
            if (value is ApiResult.Success && openBetslipState.value != BetSlipScreen.OVERASK_VIEW) {
                liveServerClient.applyBetSlip(value.result)
                val expectedValue = value.result.buildBetSlipState(
                    liveServerClient.stakesView, null,
                    _inputValue.doubleValue.formatAmount(),
                    openSingleId.value, currentBetId, localUserService.getUser(),
                    currencyCode, false, currentSingleBet, singleBetInputValue)
                // betSlipModel is read here, before updateBetSlip runs, so the stake source
                // receives the state from before this update alongside the new one.
                betSlipStakeSource.onStateChanged(betSlipModel.value, expectedValue)
                updateBetSlip(expectedValue)
            }
            return
        }
        Timber.tag("BetBuilder").d("bet builder updated")
        updateMatchAccaOutcomes(fetchLiveScore.applyToMatchAcca(event, liveServerClient.matchAccaBetIds) { betBuildMatchAcca(true) })
    }

    /**
     * Converts each selected value with toEventId and asks bellUseCase about them for the current
     * user. showIcon is emitted only when both the call and its success flag succeed. A failed
     * call or a false flag emits false, which hides the bell, and the false flag also logs its
     * code.
     */
    private fun shouldBellBeVisible(selectedEventsIds: ImmutableMap<String, String>) {
        viewModelScope.launch {
            eventsMutex.withLock {
                val eventsList = ArrayList<String>()
                eventsList.addAll(selectedEventsIds.values.map { it.toEventId() })
                when (val response = bellUseCase.checkAvailability(updateUseCase.getUserId(), eventsList)) {
                    is ApiResult2.Success -> if (response.data.success)
                        _bellChanged.emit(response.data.showIcon)
                    else {
                        Timber.tag("BetslipViewModel").e("Cannot check event's availability, error code: ${response.data.code}")
                        _bellChanged.emit(false)
                    }
                    else -> _bellChanged.emit(false)
                }
            }
        }
    }

    /**
     * With a collapsed cursor, the tap is appended to the end of the text whatever the cursor
     * position. For example, "12" plus "5" gives "125" if isValidAmount accepts it, normalized,
     * with the cursor at 2+1=3. An invalid result leaves the field unchanged. An empty field plus
     * "0" becomes "0," with the cursor at 2.
     */
    private fun appendDigit(textToAdd: String) {
        if (singleBetInputValue.selection.start == singleBetInputValue.selection.end) {
            val text = singleBetInputValue.text
            if (text.isEmpty() && textToAdd == ZERO) {
                singleBetInputValue = TextFieldValue(textToAdd + COMMA, TextRange(CONST_KEYBOARD_DIGITS_LETTERS_CH))
                return
            }
            if ((text + textToAdd).isValidAmount())
                singleBetInputValue = TextFieldValue((text + textToAdd).normalizeAmount(),
                    TextRange(text.length + CONST_KEYBOARD_DIGITS_LETTERS_OFFSET))
            return
        }
        // With a non-empty selection, the whole text is replaced, not just the selected part: "0"
        // gives "0," with the cursor at 2, and any other tap gives that text with the cursor at 1.
        singleBetInputValue = if (textToAdd == ZERO) TextFieldValue(textToAdd + COMMA, TextRange(CONST_KEYBOARD_DIGITS_LETTERS_CH))
            else TextFieldValue(textToAdd, TextRange(CONST_KEYBOARD_DIGITS_LETTERS_OFFSET))
    }

    // Subscribes the events of all outcomes currently in the bet slip
    fun subscribeOutcomeEvents() {
        // distinct applies to the outcomes before mapping, so two outcomes of the same event still
        // pass that event id twice.
        subscribeOutcomeEvents(liveServerClient.selectedOutcomes.distinct().map { it.eventId }.toList())
    }

    /**
     * Returns the boost of the first multiple bet with type 1 only when that boost is applied. It
     * returns null when there is no such bet or the boost is missing or not applied.
     */
    private fun findAccaBoostItem(): AccaBoostItem? {
        val item = betSlipModel.value.multipleBets.find { it.type == 1 } ?: return null
        return if (item.accaBoost?.value?.isApplied == true)
            item.accaBoost?.value
        else null
    }

    /**
     * Text stays the same; only the selection changes. For "12,50", true gives TextRange(0,5) and
     * false gives a collapsed cursor at 5.
     */
    private fun selectAllText(isAllSelected: Boolean) {
        singleBetInputValue = if (isAllSelected)
            singleBetInputValue.copy(selection = TextRange(0, singleBetInputValue.text.length))
        else singleBetInputValue.copy(selection =
            TextRange(singleBetInputValue.text.length, singleBetInputValue.text.length))
    }

    /**
     * An error on the plain open-bets call returns early, leaving openBetsState as it was.
     * Otherwise each bet is swapped for the cashout entry with the same id when one exists. If the
     * cashout call fails, the plain list is used unchanged.
     */
    private fun fetchMyOpenBets() {
        viewModelScope.launch {
            val langCode = getLanguageUseCase.languageCode

            val openBets = when (val result = myBetsUseCase.getOpenBets(false, langCode)) {
                is ApiResult2.Success -> result.data
                is ApiResult2.Error -> return@launch
            }
            val newData = fetchMyOpenBetsCashouts()?.let { cashouts ->
                openBets.map { item ->
                    cashouts.find { it.id == item.id } ?: item
                }
            } ?: openBets

            openBetsState.setOpenBetsCount(newData.size)
            // Collects every non-null event id across all selections of all bets, duplicates
            // included.
            val stringList = newData.flatMap { item ->
                item.betSelections.flatMap { selection -> selection.events.mapNotNull { it.eventId } }
            }
            openBetsState.setOpenBetEventIds(stringList)
        }
    }

    // Adjusts the stakes after the bet slip switched between single and multiple bets
    private fun applyPendingStateChange() {
        // SINGLE_TO_MULTIPLE clears the remembered single bet and zeroes the first single bet's
        // stake. MULTIPLE_TO_SINGLE targets the single bet matching the first stake key and gives
        // it the typed amount only when its multiplier is empty or "0.00", so an existing stake is
        // kept.
        when (matchAccaConfig) {
            StateTransition.SINGLE_TO_MULTIPLE -> {
                currentSingleBet = null
                betSlipModel.value.singleBets.firstOrNull()?.let { bet ->
                    liveServerClient.putStake(bet.outcomeRef, "0.00")
                }
            }
            StateTransition.MULTIPLE_TO_SINGLE -> {
                val bet = betSlipModel.value.singleBets.find {
                    it.outcomeRef == liveServerClient.stakesView.keys.firstOrNull()
                }
                if (bet != null && (bet.betMultiplier.isEmpty() || bet.betMultiplier == "0.00"))
                    liveServerClient.putStake(bet.outcomeRef, _inputValue.doubleValue.formatAmount())
            }
            StateTransition.SAME_STATE -> {}
        }
        // The reset makes each pending transition apply once, so a second call does nothing.
        matchAccaConfig = StateTransition.SAME_STATE
    }

    /**
     * Requests open bets with the cashout flag set. It returns null on error so that
     * fetchMyOpenBets falls back to the plain list.
     */
    private suspend fun fetchMyOpenBetsCashouts(): List<BetDomain>? {
        return when (val result = myBetsUseCase.getOpenBets(true,
            getLanguageUseCase.languageCode)) {
            is ApiResult2.Success -> result.data
            is ApiResult2.Error -> null
        }
    }

}
