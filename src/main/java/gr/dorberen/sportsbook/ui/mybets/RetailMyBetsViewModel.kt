package gr.dorberen.sportsbook.ui.mybets

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Moshi
import gr.dorberen.sportsbook.ui.betslip.SavedBetslipValue
import gr.dorberen.ui.presentation.main_activity.screens.myBets.MyBetsViewModel
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.AutoCashout2
import unnamed.AppSettings
import unnamed.Bet2
import unnamed.BetHistoryItem2
import unnamed.BetHistoryPage
import unnamed.BetHistoryUiModel
import unnamed.BetMessageHandler
import unnamed.BetSlipService
import unnamed.BetStatus4
import unnamed.BetslipSelection
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.CollectionStatus
import unnamed.EventDrawMapper
import unnamed.EventUiModel
import unnamed.DateFormatPattern
import unnamed.HistoryCustomRangeUiState
import unnamed.LanguageSettings
import unnamed.LiveServHandlerCashout
import unnamed.LiveServMessageModel
import unnamed.LiveStreamingHelper
import unnamed.LoadStatus
import unnamed.LoadingState
import unnamed.MyBetsLegUiModel
import unnamed.MyBetsModel
import unnamed.MyBetsUiState
import unnamed.MyBetsUseCase
import unnamed.PartialCashoutOffersModel
import unnamed.R
import unnamed.RetailMyBetsUiState
import unnamed.SavedBetSlipUseCase
import unnamed.SavedBetUiItem
import unnamed.SlipDetailsModel
import unnamed.SportModel
import unnamed.SportsUseCase
import unnamed.TrackerState
import unnamed.UpdateResult
import unnamed.ViolationState
import unnamed.buildStreamingContentMap
import unnamed.formatAmount
import unnamed.formatDate
import unnamed.toBetslipItemUiModels
import unnamed.toEndOfDay
import unnamed.toStartOfDay

/**
 * The sportsbook's my bets (route MYBETSRETAIL/myBetsRetail): the player's open bets with their
 * cash-out offers, the bet history of a date range the player picks (from and to dates, each checked
 * against the other and today), and the cash-out of an open bet, all from the bet service
 * ([MyBetsUseCase]). The cash-out stream (LiveServHandlerCashout, which the sportsbook's sign-in
 * subscribes) brings an open bet's new cash-out offer as the live service pushes it. The saved bet
 * slips (presentSavedBetSlips) show with their selections whose events are no longer on offer marked. A
 * placed slip's details (fetchDetails) load by its id through the slip service ([BetSlipService]).
 * The screen (MyBetsRetailScreen) reads its tabs and open bets from betsStateFlow, its filters, settled
 * bets and saved slips from uiState, and sends its actions to onEvent and onRetailEvent.
 */
class RetailMyBetsViewModel(
    private val myBetsUseCase: MyBetsUseCase,
    internal val languageSettings: LanguageSettings,
    private val liveServHandlerCashout: LiveServHandlerCashout,
    private val liveServTransformerUseCase: BetMessageHandler,
    internal val moshi: Moshi,
    private val bettingApi: BettingApi,
    internal val getBetSlipUseCase: BetSlipService,
    internal val resources: AppSettings,
    private val savedBetSlipUseCase: SavedBetSlipUseCase,
    private val sportsUseCase: SportsUseCase,
    private val eventDrawMapper: EventDrawMapper,
) : ViewModel() {

    /** The open bets as the bet service last gave them, a cashed-out bet replaced by its new state. */
    internal val retailBetSlips = mutableListOf<MyBetsModel>()
    private val openBets = MutableStateFlow<List<MyBetsModel>>(emptyList())
    private val openBetsLoading = MutableStateFlow<LoadingState>(LoadingState.Idle)

    /** The history's range: from the start of its first day to the end of its last, a month back to today at first. */
    private val historyRange = MutableStateFlow(
        Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time.toStartOfDay() to Date().toEndOfDay()
    )
    private var lastHistoryRange: Pair<Date, Date>? = null
    private val historyBets = MutableStateFlow<BetHistoryPage?>(null)
    private val historyLoading = MutableStateFlow<LoadingState>(LoadingState.Idle)

    fun getOpenBets(): StateFlow<List<MyBetsModel>> = openBets.asStateFlow()
    fun getOpenBetsLoading(): StateFlow<LoadingState> = openBetsLoading.asStateFlow()
    fun getHistoryRange(): StateFlow<Pair<Date, Date>> = historyRange.asStateFlow()
    fun getHistoryBets(): StateFlow<BetHistoryPage?> = historyBets.asStateFlow()
    fun getHistoryLoading(): StateFlow<LoadingState> = historyLoading.asStateFlow()

    /** The saved bet slips as presentSavedBetSlips last read them. */
    internal var savedSlips: List<SavedBetslipValue> = emptyList()
    internal val uiStateFlow = MutableStateFlow(
        RetailMyBetsUiState(
            historyCustomRangeUiState = HistoryCustomRangeUiState(
                historyRange.value.first,
                historyRange.value.second,
                languageSettings.languageCode,
                { it != null && validateFromDate(it) },
                { it != null && validateToDate(it) },
                ::onRetailEvent,
            )
        )
    )
    val uiState: StateFlow<RetailMyBetsUiState> = uiStateFlow.asStateFlow()

    /** The screen's tabs (its chips, the one selected) and the open bets as its list shows them. */
    internal val betsStateFlow = MutableStateFlow(MyBetsUiState())

    /** A slip's details (fetchDetails) by slip id, null where they failed to load, with their loading state. */
    private val slipDetails = MutableStateFlow<Map<String, SlipDetailsModel?>>(emptyMap())
    private val slipLoading = MutableStateFlow<Map<String, LoadingState>>(emptyMap())
    private val slipPartialCashoutOffers = MutableStateFlow<Map<String, PartialCashoutOffersModel?>>(emptyMap())
    /** Each open bet's cash-out button state (MyBetsCashoutButton), kept over the list's rebuilds. */
    private val cashoutButtonStates = mutableMapOf<String, LoadStatus>()
    /** The amount each bet was cashed out at, which its row's button shows as its message once done. */
    private val cashedOutAmounts = mutableMapOf<String, String>()
    /** The auto cash-out amount's violation each bet's row shows (AutoCashoutChanged), kept over the list's rebuilds. */
    private val autoCashoutViolations = mutableMapOf<String, ViolationState>()
    private val slipEvents = MutableStateFlow<Map<String, SportModel>>(emptyMap())

    fun getSlipDetails(): StateFlow<Map<String, SlipDetailsModel?>> = slipDetails.asStateFlow()
    fun getSlipLoading(): StateFlow<Map<String, LoadingState>> = slipLoading.asStateFlow()

    private companion object {
        const val OPEN_BETS = "OPEN_BETS"
        const val SETTLED_BETS = "SETTLED_BETS"
        const val SAVED = "SAVED"
    }

    init {
        viewModelScope.launch { liveServHandlerCashout.messageFlow.collect { onBetUpdate(it) } }
        viewModelScope.launch {
            historyRange.collect { (from, to) ->
                uiStateFlow.update {
                    it.copy(historyCustomRangeUiState = it.historyCustomRangeUiState.copy(historyCustomRangeFromDate = from, historyCustomRangeToDate = to))
                }
            }
        }
    }

    /** A cash-out change of the live service: the open bet it names takes its offer, availability and legs' results. */
    fun onBetUpdate(message: LiveServMessageModel) {
        val update = liveServTransformerUseCase.getCashoutBets(message, retailBetSlips) as? UpdateResult.Updated ?: return
        val index = retailBetSlips.indexOfFirst { it.id == update.value.id }
        if (index < 0) return
        retailBetSlips[index] = update.value
        publishOpenBets()
    }

    /** Fetches the open bets with their cash-out offers. */
    fun fetchOpenBetsWithDefaults() {
        viewModelScope.launch {
            openBetsLoading.value = LoadingState.Loading
            when (val result = myBetsUseCase.myBetsOpen(cashouts = true, lang = languageSettings.languageCode)) {
                is ApiResult2.Success -> {
                    retailBetSlips.clear()
                    retailBetSlips += result.data
                    publishOpenBets()
                    viewModelScope.launch { loadOpenBetEvents() }
                    openBetsLoading.value = if (result.data.isEmpty()) LoadingState.NoResults else LoadingState.Idle
                }
                is ApiResult2.Error -> openBetsLoading.value = LoadingState.Error(result.error?.message)
            }
            betsStateFlow.update { it.copy(loadingStateOpen = openBetsLoading.value) }
        }
    }

    /** The open bets as the screen's list shows them, their count on the open bets' chip. */
    private fun publishOpenBets() {
        openBets.value = retailBetSlips.toList()
        updateOpenBetItems()
    }

    fun updateOpenBetItems() {
        betsStateFlow.update { state ->
            state.copy(
                openBets = retailBetSlips.toBetslipItemUiModels(resources, eventMap = openBetEventMap(), streamingContentMap = state.openBets.buildStreamingContentMap())
                    .map { bet ->
                        bet.copy(
                            message = cashedOutAmounts[bet.id],
                            autoCashoutModel = bet.autoCashoutModel.copy(autoCashoutState = autoCashoutViolations[bet.id] ?: ViolationState.NO_VIOLATION),
                        )
                    }
                    .onEach(::applyCashoutState).toImmutableList(),
                chips = state.chips.map { if (it.id == OPEN_BETS) it.copy(count = retailBetSlips.size.toString()) else it }.toPersistentList(),
            )
        }
    }

    /** The tabs' chips (open, settled, saved) and the open and settled bets' filters, the open bets' tab first. */
    fun initialize() {
        val openChip = ChipModel(OPEN_BETS, name = resources.getString(R.string.openBets))
        betsStateFlow.update {
            it.copy(
                language = languageSettings.languageCode,
                chips = persistentListOf(
                    openChip,
                    ChipModel(SETTLED_BETS, name = resources.getString(R.string.myBetsSettledChip)),
                    ChipModel(SAVED, name = resources.getString(R.string.myBetsSavedChip)),
                ),
                selectedChip = openChip,
            )
        }
        val openFilters = persistentListOf(
            ChipModel("ALL_OPEN_BETS", name = resources.getString(R.string.openBetsAllChip)),
            ChipModel("LIVE_BETS", name = resources.getString(R.string.openBetsLiveChip)),
            ChipModel("CASHOUT_OPEN_BETS", name = resources.getString(R.string.openBetsCashoutChip)),
        )
        val settledFilters = persistentListOf(
            ChipModel("SETTLED_ALL", name = resources.getString(R.string.settledAllChip)),
            ChipModel("SETTLED_TO_REDEEM", name = resources.getString(R.string.settledToRedeemChip)),
        )
        uiStateFlow.update {
            it.copy(
                openBetsSecondaryChips = openFilters,
                selectedOpenBetsSecondaryChip = openFilters.first(),
                settledBetsSecondaryChips = settledFilters,
                selectedSettledBetsSecondaryChip = settledFilters.first(),
            )
        }
    }

    fun onEvent(action: MyBetsAction) {
        when (action) {
            MyBetsAction.ScreenOpened -> viewModelScope.launch { presentSavedBetSlips(savedBetSlipUseCase.getBetSlipModels().first()) }
            // the cash-out history dialog's close
            MyBetsAction.Refresh -> historyDialog.value = false
            is MyBetsAction.FetchBets -> fetchOpenBetsWithDefaults()
            is MyBetsAction.ChipSelected -> {
                val chip = betsStateFlow.value.chips.firstOrNull { it.id == action.chipId } ?: return
                betsStateFlow.update { it.copy(selectedChip = chip) }
                if (chip.id == SETTLED_BETS) fetchSettledBets(uiState.value.selectedSettledBetsSecondaryChip.id, null)
            }
            is MyBetsAction.CashoutClicked ->
                cashout(action.betId, action.cashoutValue, action.cashoutAmount.takeIf { action.type == MyBetsViewModel.CashoutType.PARTIAL })
            is MyBetsAction.CashoutButtonStateChanged -> setCashoutButtonState(action.betId, action.cashoutButtonState)
            is MyBetsAction.BetDetailsClicked -> viewModelScope.launch { fetchDetails(showLoader = true, betSlipId = action.betId) }
            // the rows' auto cash-out: its amount sent (the cash-out button's autoCashoutCall), its violation shown
            is MyBetsAction.BetAction -> autoCashout(action.betId, action.value)
            is MyBetsAction.AutoCashoutChanged -> {
                autoCashoutViolations[action.betId] = action.autoCashoutModel.autoCashoutState
                updateOpenBetItems()
            }
            // the rows' bet lock waits with the rows
            else -> Unit
        }
    }

    /** Raised once a claim or a cash-out pays out, for the host to refresh the balance. */
    private val refreshFlow = MutableStateFlow(false)
    fun getRefreshFlow(): StateFlow<Boolean> = refreshFlow.asStateFlow()
    fun setRefreshFlag(refresh: Boolean) {
        refreshFlow.value = refresh
    }

    /** The settled bets' claim is offered to every player; the bet service refuses what it does not pay. */
    fun getCashOutAvailability(): Flow<Boolean> = claimAvailable
    private val claimAvailable = MutableStateFlow(true).asStateFlow()

    /** Clears the claim's error once the player has read it. */
    fun resetSelection() {
        uiStateFlow.update { it.copy(claimError = null) }
    }

    /** Collects a settled bet's winnings by its barcode; a refusal shows as the claim's error. The history row sends its id first. */
    fun claimWinnings(betId: String, barcode: String) {
        viewModelScope.launch {
            when (val result = myBetsUseCase.claimBet(barcode)) {
                is ApiResult2.Success -> {
                    refreshFlow.value = true
                    fetchSettledBets(uiState.value.selectedSettledBetsSecondaryChip.id, null)
                }
                is ApiResult2.Error -> uiStateFlow.update { it.copy(claimError = result.error?.message) }
            }
        }
    }

    /** The selected settled list's next page. */
    fun fetchNextPage(paginationToken: String?) {
        fetchSettledBets(uiState.value.selectedSettledBetsSecondaryChip.id, paginationToken)
    }

    /** The settled bets (SETTLED_ALL) or those to collect (SETTLED_TO_REDEEM) of the history's range, a page after [paginationToken]. */
    private fun fetchSettledBets(chipId: String, paginationToken: String?) {
        val toRedeem = chipId == "SETTLED_TO_REDEEM"
        viewModelScope.launch {
            val result = betsHistoryInRange(
                settlementStatus = if (toRedeem) BetStatus4.SETTLED_WITH_PAYOUT.value else BetStatus4.SETTLED.value,
                collectionStatus = if (toRedeem) CollectionStatus.NOT_COLLECTED.value else "ALL",
                paginationToken = paginationToken,
            )
            val loading = if (result is ApiResult2.Error) LoadingState.Error(result.error?.message) else LoadingState.Idle
            uiStateFlow.update { state ->
                val page = (result as? ApiResult2.Success)?.data
                val before = if (toRedeem) state.settledBetsToRedeem else state.allSettledBets
                val list = if (page == null) before else BetHistoryUiModel(
                    (if (paginationToken == null) emptyList() else before.betHistoryUiModelItems) + page.items,
                    page.nextPageToken,
                )
                if (toRedeem) state.copy(settledBetsToRedeem = list, settledBetsToRedeemLoading = loading)
                else state.copy(allSettledBets = list, settledBetsAllLoading = loading)
            }
        }
    }

    /** A from date may not come after the range's to date nor after today. */
    fun validateFromDate(fromDate: Long): Boolean =
        fromDate <= historyRange.value.second.time && fromDate <= Date().toEndOfDay().time

    /** A to date may not come before the range's from date nor after today. */
    fun validateToDate(toDate: Long): Boolean =
        toDate >= historyRange.value.first.time && toDate <= Date().toEndOfDay().time

    fun onRetailEvent(event: RetailMyBetsUiEvent) {
        when (event) {
            is RetailMyBetsUiEvent.SetFromDate -> if (validateFromDate(event.date)) {
                historyRange.value = Date(event.date).toStartOfDay() to historyRange.value.second
            }
            is RetailMyBetsUiEvent.SetToDate -> if (validateToDate(event.date)) {
                historyRange.value = historyRange.value.first to Date(event.date).toEndOfDay()
            }
            // a filter chip of the open or the settled bets
            is RetailMyBetsUiEvent.SetChipModel -> selectFilterChip(event.chipModelId)
            // the bet lock waits with the rows (RetailMyBetsList's bet-lock legs)
            is RetailMyBetsUiEvent.SetAvoidBetLockCheck -> Unit
            RetailMyBetsUiEvent.FetchBetHistory -> fetchBetHistory()
            RetailMyBetsUiEvent.SaveLastHistoryRangeState -> lastHistoryRange = historyRange.value
            RetailMyBetsUiEvent.RestoreLastDateRangeState -> lastHistoryRange?.let { historyRange.value = it }
        }
    }

    private val utc = TimeZone.getTimeZone("UTC")

    private fun selectFilterChip(chipId: String) {
        val state = uiState.value
        state.openBetsSecondaryChips.firstOrNull { it.id == chipId }?.let { chip ->
            uiStateFlow.update { it.copy(selectedOpenBetsSecondaryChip = chip) }
        }
        state.settledBetsSecondaryChips.firstOrNull { it.id == chipId }?.let { chip ->
            uiStateFlow.update { it.copy(selectedSettledBetsSecondaryChip = chip) }
            fetchSettledBets(chip.id, null)
        }
    }

    /** Forgets a saved bet slip. */
    fun removeSavedBetSlip(id: String) {
        viewModelScope.launch {
            savedBetSlipUseCase.deleteBetSlipModel(id)
            presentSavedBetSlips(savedBetSlipUseCase.getBetSlipModels().first())
        }
    }

    fun clearSavedBetSlips() {
        viewModelScope.launch {
            savedBetSlipUseCase.clearAllBetSlipModels()
            presentSavedBetSlips(emptyList())
        }
    }

    fun findSavedBetSlip(id: String): SavedBetslipValue? = savedSlips.firstOrNull { it.id == id }

    /** The sport of an event (by its id) among the loaded slips' events. */
    fun findSportId(eventId: Int): Int =
        slipEvents.value.values.flatMap { it.events }.firstOrNull { it.id == eventId.toString() }?.sportId?.toIntOrNull() ?: 0

    /** The bets of the history's range, newest first, of a settlement and collection status, a page after [paginationToken]. */
    private suspend fun betsHistoryInRange(settlementStatus: String, collectionStatus: String, paginationToken: String?): ApiResult2<BetHistoryPage?> {
        val (from, to) = historyRange.value
        return myBetsUseCase.betsHistory(
            startDate = from.formatDate(DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, "en", utc),
            endDate = to.formatDate(DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC, "en", utc),
            settlementStatus = settlementStatus,
            collectionStatus = collectionStatus,
            order = "DESC",
            count = null,
            paginationToken = paginationToken,
        )
    }

    /** The bets placed within the range, newest first. */
    private fun fetchBetHistory() {
        viewModelScope.launch {
            historyLoading.value = LoadingState.Loading
            val result = betsHistoryInRange(settlementStatus = "ALL", collectionStatus = "ALL", paginationToken = null)
            when (result) {
                is ApiResult2.Success -> {
                    historyBets.value = result.data
                    historyLoading.value = if (result.data?.items.isNullOrEmpty()) LoadingState.NoResults else LoadingState.Idle
                }
                is ApiResult2.Error -> historyLoading.value = LoadingState.Error(result.error?.message)
            }
        }
    }

    /**
     * Cashes the bet out at the offer shown, the whole of it, or the partial offer [partialCashoutValue] (the bet
     * staying open with the rest of its stake); the bet's new state from the bet service takes its place.
     */
    fun cashout(betId: String, acceptedCashoutValue: String?, partialCashoutValue: String? = null) {
        viewModelScope.launch {
            val result = if (partialCashoutValue == null) myBetsUseCase.fullCashout(betId, acceptedCashoutValue)
                else myBetsUseCase.partialCashout(betId, acceptedCashoutValue, partialCashoutValue)
            when (result) {
                is ApiResult2.Success -> {
                    result.data.forEach { bet ->
                        val index = retailBetSlips.indexOfFirst { it.id == bet.id }
                        if (index >= 0) retailBetSlips[index] = bet
                    }
                    cashoutButtonStates[betId] = LoadStatus.COMPLETED
                    (partialCashoutValue ?: acceptedCashoutValue)?.let { cashedOutAmounts[betId] = it }
                    // the partial offers were for the stake before
                    slipPartialCashoutOffers.update { it - betId }
                    publishOpenBets()
                    openBetsLoading.value = LoadingState.Idle
                    refreshFlow.value = true
                }
                is ApiResult2.Error -> {
                    setCashoutButtonState(betId, LoadStatus.UNAVAILABLE)
                    openBetsLoading.value = LoadingState.Error(result.error?.message)
                }
            }
        }
    }

    /**
     * Sets the bet's auto cash-out rule: the bet service cashes the bet out once its offer reaches [claimWinLimit].
     * Set, the bet's row shows the rule active.
     */
    fun autoCashout(betId: String, claimWinLimit: String?) {
        viewModelScope.launch {
            val result = myBetsUseCase.autoCashout(betId, claimWinLimit) as? ApiResult2.Success ?: return@launch
            val index = retailBetSlips.indexOfFirst { it.id == betId }
            if (index < 0) return@launch
            retailBetSlips[index] = retailBetSlips[index].copy(autoCashout = AutoCashout2(claimWinLimit, result.data?.status?.name))
            publishOpenBets()
        }
    }

    /** The bet's cash-out button takes [state]: asking to confirm, sent, done, unavailable, or back to ready. */
    fun setCashoutButtonState(betId: String, state: LoadStatus) {
        cashoutButtonStates[betId] = state
        betsStateFlow.value.openBets.filter { it.id == betId }.forEach { it.loadStatus.value = state }
    }

    /** A rebuilt row of the open bets with its cash-out button's state and the partial cash-out offers fetched for it. */
    private fun applyCashoutState(bet: Bet2) {
        cashoutButtonStates[bet.id]?.let { bet.loadStatus.value = it }
        slipPartialCashoutOffers.value[bet.id]?.let {
            bet.partialCashoutOffers.value = it.partialCashoutOffers
            bet.fullCashoutOffer.value = it.fullCashoutOffer
        }
    }

    /** The saved slips' rows; a selection whose event (of [eventRefs]) the sportsbook no longer offers shows as expired. */
    internal suspend fun checkEventsStatic(eventRefs: List<String>) {
        val onOffer = when (val result = bettingApi.getEventsSummary(eventRefs, languageSettings.languageCode)) {
            is ApiResult.Success -> result.value.events.map { it.id }.toSet()
            // unchecked, none shows as expired
            is ApiResult.Failure -> eventRefs.toSet()
        }
        uiStateFlow.emit(
            uiState.value.copy(
                savedBetSlipUiItems = savedSlips.map { slip ->
                    SavedBetUiItem(
                        id = slip.id,
                        totalStake = slip.betSlipStakes.values.sumOf { it.toDoubleOrNull() ?: 0.0 }.formatAmount(),
                        totalReturns = slip.betSlip.potentialPayoutValues.totalWinnings.orEmpty(),
                        dateTimeSaved = slip.dateTimeSaved,
                        selectedItems = slip.betSlip.outcomes.map { outcome ->
                            BetslipSelection(
                                name = outcome.name,
                                eventName = outcome.eventName,
                                marketName = outcome.marketName,
                                outcome = outcome.prices.firstOrNull()?.decimal ?: "0.00",
                                eventExpired = mutableStateOf(outcome.eventRef !in onOffer),
                                categoryRef = outcome.categoryRef,
                            )
                        },
                        isTipster = slip.isTipster == true,
                    )
                }
            )
        )
    }

    internal fun setBetLoadingStatic(betSlipId: String, state: LoadingState) {
        slipLoading.update { it + (betSlipId to state) }
        historyRows(betSlipId).forEach { it.detailsState.value = state }
    }

    /** The slip's rows in the settled lists and the history, which show its legs (legs, detailsState). */
    private fun historyRows(betSlipId: String): List<BetHistoryItem2> =
        (uiState.value.allSettledBets.betHistoryUiModelItems + uiState.value.settledBetsToRedeem.betHistoryUiModelItems +
            historyBets.value?.items.orEmpty()).filter { it.id == betSlipId }

    /** The slip's details as loaded, or null when they failed to load (its loading state then an error). */
    internal fun applySlipDetailsStatic(betSlipId: String, details: SlipDetailsModel?) {
        slipDetails.update { it + (betSlipId to details) }
        val legs = details?.myBetsModelList?.toBetslipItemUiModels(resources)
        historyRows(betSlipId).forEach { it.legs = legs }
        setBetLoadingStatic(betSlipId, if (details != null) LoadingState.Idle else LoadingState.Error(null))
    }

    /** The partial cash-out offers of the slip's bets that offer a cash-out, for the bet service's default stakes. */
    internal suspend fun getPartialCashoutOffersWithDefaults(slipId: String) {
        slipDetails.value[slipId]?.myBetsModelList.orEmpty().filter { it.cashout != null }.forEach { bet ->
            val result = myBetsUseCase.getPartialCashoutOffers(bet.stake, bet.cashout, null)
            if (result is ApiResult2.Success) {
                slipPartialCashoutOffers.update { it + (bet.id.orEmpty() to result.data) }
                // the button waited for them (LOADING) since the partial cash-out opened
                if (cashoutButtonStates[bet.id] == LoadStatus.LOADING) setCashoutButtonState(bet.id.orEmpty(), LoadStatus.CLEAN)
                betsStateFlow.value.openBets.filter { it.id == bet.id }.forEach(::applyCashoutState)
            } else if (cashoutButtonStates[bet.id] == LoadStatus.LOADING) {
                setCashoutButtonState(bet.id.orEmpty(), LoadStatus.UNAVAILABLE)
            }
        }
    }

    /** The events of the slip's legs, as the sportsbook offers them now. */
    internal suspend fun loadEventDetailsStatic(eventIds: List<String>, betSlipId: String) {
        val result = bettingApi.getEventsSummary(eventIds, languageSettings.languageCode)
        if (result is ApiResult.Success) slipEvents.update { it + (betSlipId to result.value) }
    }

    /** The open bets' legs' events by id (loadOpenBetEvents), which give a leg's row its live stream and match tracker. */
    private var openBetEvents: Map<String, EventUiModel> = emptyMap()

    /** Each open bet's legs' events (a leg's first outcome's), by bet and leg. */
    private fun openBetEventMap(): Map<String, Map<Int, EventUiModel?>> = retailBetSlips.associate { bet ->
        bet.id.orEmpty() to bet.legs.associate { leg -> leg.documentId to leg.outcomes.firstOrNull()?.eventRef?.let(openBetEvents::get) }
    }

    /** The events of the open bets' legs, as the sportsbook offers them now; the rows are rebuilt with them. */
    private suspend fun loadOpenBetEvents() {
        val eventRefs = retailBetSlips.flatMap { bet -> bet.legs.flatMap { leg -> leg.outcomes.mapNotNull { it.eventRef } } }.distinct()
        if (eventRefs.isEmpty()) return
        val result = bettingApi.getEventsSummary(eventRefs, languageSettings.languageCode)
        if (result is ApiResult.Success) {
            openBetEvents = eventDrawMapper.mapToDrawItems(result.value.events, "", false).associateBy { it.id }
            updateOpenBetItems()
        }
    }

    /** The open bet's leg as its row shows it now (the rows are rebuilt as the bets change). */
    private fun openBetLeg(betId: String, documentId: Int): MyBetsLegUiModel? =
        betsStateFlow.value.openBets.firstOrNull { it.id == betId }?.legs?.firstOrNull { it.documentId == documentId }

    /** The leg's row shows [trackerState]: its match tracker or its stream. */
    fun onTrackerSelected(betId: String, documentId: Int, trackerState: TrackerState) {
        openBetLeg(betId, documentId)?.trackerState?.value = trackerState
    }

    /**
     * Marks the leg's live streaming state as loading, fetches its event's stream and stores the result on the leg;
     * the leg is looked up again after the fetch, and the result dropped if no leg matches.
     */
    fun onStreamingPlayClicked(betId: String, documentId: Int) {
        val leg = openBetLeg(betId, documentId) ?: return
        val event = leg.outcomes.firstOrNull()?.event ?: return
        viewModelScope.launch {
            leg.liveStreamingUiModel.value = leg.liveStreamingUiModel.value.copy(loadState = LoadingState.Loading)
            val liveStreamingUiModel = LiveStreamingHelper.fetchStreamingModel(sportsUseCase, leg.liveStreamingUiModel.value, event)
            openBetLeg(betId, documentId)?.liveStreamingUiModel?.value = liveStreamingUiModel
        }
    }

    /** Whether the cash-out history dialog shows (getHistoryDialogStateFlow); its bet's history is betsStateFlow's cashoutHistoryModelWrapper. */
    private val historyDialog = MutableStateFlow(false)
    fun getHistoryDialogStateFlow(): StateFlow<Boolean> = historyDialog.asStateFlow()

    /** Shows the cash-out history of the bet [betId]: an open bet's, or one of a loaded slip's bets (the settled lists' rows). */
    fun showCashoutHistoryDialog(betId: String) {
        val bet = (retailBetSlips + slipDetails.value.values.flatMap { it?.myBetsModelList.orEmpty() }).firstOrNull { it.id == betId } ?: return
        betsStateFlow.update { it.copy(cashoutHistoryModelWrapper = bet.cashoutHistoryModelWrapper) }
        historyDialog.value = true
    }
}
