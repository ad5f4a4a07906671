/*
 * Drives the outrights screen by holding one OutrightsUiState in a MutableStateFlow, loading sport
 * chips on creation and then, for the selected chip, loading sport details that EventMapper and
 * OutrightsMapper turn into outright events with expand and collapse maps. UI actions enter
 * through handleEvent, which routes them to the private toggle, selection, fetch and deeplink
 * methods, and each of these writes a full copy of the current state through updateState.
 * sportSections keeps the mapped events between fetches so they can be unsubscribed before the
 * next fetch replaces them. dataJob holds the latest fetch coroutine, which is cancelled before a
 * new one starts. A separate coroutine copies the user's last session into the shared footer
 * model.
 */
package gr.dorberen.ui.presentation.main_activity.screens.all.outrights

import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AzMenuModelManager
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.DateFormatPattern
import unnamed.EventUiModel
import unnamed.EventMapper
import unnamed.AppFooterUi
import unnamed.ApiResult
import unnamed.FooterSessionModel
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.OutrightsMapper
import unnamed.OutrightsUiState
import unnamed.UserAccountProvider
import unnamed.ViewModelInstance
import unnamed.convertDateFormat
import unnamed.resolve

/**
 * languageUseCase and userAccountProvider are not kept as properties because they are only read
 * during init.
 */
class OutrightsViewModel(
    private val baseEventUseCase: BettingApi,
    private val appFooterManager: FooterStateHolder,
    private val azMenuModelManager: AzMenuModelManager,
    languageUseCase: LanguageSettings,
    userAccountProvider: UserAccountProvider,
    private val eventSubscriber: EventMapper,
) : ViewModelInstance() {

    private val mutableState = MutableStateFlow(
        OutrightsUiState()
    )

    val state: StateFlow<OutrightsUiState> = mutableState.asStateFlow()
    /**
     * Exposes the shared holder's flow directly, and handleFooter writes its session data into
     * that same flow.
     */
    val footerState = appFooterManager.footerModelState

    /**
     * Holds the events subscribed by the last successful fetch. They are passed to
     * unsubscribeEvents before each new fetch, replaced by what that call returns, and reset to
     * empty on a failed request.
     */
    private var sportSections: List<EventUiModel> = listOf()

    init {
        val language = languageUseCase.languageCode
        // Loading and the language are set before any request, so the first state collectors see
        // is already loading. Later requests read the language from state.
        updateState(state.value.copy(loadingState = LoadingState.Loading, language = language))

        // Only the chips load here. Outrights wait for a FetchData, chip selection or deeplink
        // event.
        viewModelScope.launch {
            initSportChips()
        }

        handleFooter(userAccountProvider, appFooterManager)
    }

    private suspend fun initSportChips() {
        when (val response = baseEventUseCase.getSports()) {
            is ApiResult.Success -> {
                // An empty chip list sets sportChipError, which makes the next fetchData retry the
                // chip load, and leaves an empty ChipModel selected. The selected chip is the raw
                // response's first element, not an element of the resolved list.
                updateState(
                    state.value.copy(
                        sportChipError = if (response.data.isNotEmpty()) null else LoadingState.Error(),
                        sportChips = response.data.resolve(azMenuModelManager).filterNotNull().toPersistentList(),
                        selectedSportChip = if (response.data.isNotEmpty()) response.data[0] else ChipModel()
                    )
                )
            }
            is ApiResult.Failure -> {
                // A failed request sets the screen-wide error rather than sportChipError.
                updateState(state.value.copy(loadingState = LoadingState.Error()))
                sportSections = emptyList()
            }
        }
    }

    private var dataJob: Job? = null

    /**
     * Unsubscription happens before cancellation, and clearEvents is forwarded as shouldClear.
     * Every caller in this class passes false.
     */
    private fun cancelFetchAndClear(clearEvents: Boolean) {
        sportSections = eventSubscriber.unsubscribeEvents(
            events = sportSections,
            shouldClear = clearEvents,
        )
        dataJob?.cancel()
        dataJob = null
    }

    private fun toggleAllEvents(expand: Boolean) {
        // With events E1 holding markets a and b and E2 holding c, expand=true gives E1 and E2
        // true, a true, b false and c true. expand=false collapses everything.
        val newOutrightEventState =
            state.value.outrights.outrightsModels.associate { it.eventId to expand }
                .toPersistentMap()
        val newOutrightMarketState = state.value.outrights.outrightsModels
            .flatMap { data ->
                data.markets.mapIndexed { index, it ->
                    it.id to (expand && index == 0)
                }
            }
            .toMap()
            .toPersistentMap()
        updateState(
            state.value.copy(
                outrightEventsExpandedStateMap = newOutrightEventState,
                outrightMarketsExpandedStateMap = newOutrightMarketState,
                dataExpanded = expand
            )
        )
    }

    /**
     * An empty id is ignored. forceExpand stores true whatever the current value is. Otherwise the
     * value flips, and an id missing from the map counts as collapsed, so its first toggle expands
     * it.
     */
    private fun toggleEvent(id: String, forceExpand: Boolean) {
        if (id.isNotEmpty()) {
            val isOutrightEventExpanded = if (forceExpand) {
                false
            } else {
                state.value.outrightEventsExpandedStateMap[id] ?: false
            }
            updateState(
                state.value.copy(
                    outrightEventsExpandedStateMap = state.value.outrightEventsExpandedStateMap
                        .toMutableMap()
                        .apply {
                            putAll(mapOf(id to !isOutrightEventExpanded))
                        }.toPersistentMap()
                )
            )
        }
    }

    /**
     * Follows the same rules as toggleEvent, but applies them to the market map.
     */
    private fun toggleMarket(id: String, forceExpand: Boolean) {
        if (id.isNotEmpty()) {
            val isMarketExpanded = if (forceExpand) {
                false
            } else {
                state.value.outrightMarketsExpandedStateMap[id] ?: false
            }
            updateState(
                state.value.copy(
                    outrightMarketsExpandedStateMap = state.value.outrightMarketsExpandedStateMap
                        .toMutableMap()
                        .apply {
                            putAll(mapOf(id to !isMarketExpanded))
                        }.toPersistentMap()
                )
            )
        }
    }

    private fun selectSportChip(selectedSportChipId: String) {
        // Reselecting the current chip neither changes state nor refetches. An id not found among
        // the chips selects an empty ChipModel and still fetches.
        if(state.value.selectedSportChip.id != selectedSportChipId) {
            val selectedSportChip = state.value.sportChips.find { it.id == selectedSportChipId }
            updateState(state.value.copy(selectedSportChip = selectedSportChip ?: ChipModel()))
            fetchData(showLoading = true)
        }
    }

    private fun fetchData(showLoading: Boolean) {
        // The previous fetch is cancelled first, so a slow earlier response cannot overwrite the
        // newer selection.
        cancelFetchAndClear(clearEvents = false)
        dataJob = viewModelScope.launch {
            // Retrying the chips runs inside the same job and shows Loading even when showLoading
            // is false.
            if(state.value.sportChipError != null) {
                updateState(state.value.copy(loadingState = LoadingState.Loading))
                initSportChips()
            }
            fetchOutrightsForSport(showLoading)
        }
    }

    private suspend fun fetchOutrightsForSport(showLoading: Boolean) {
        // With showLoading false, as on FetchData, the current content stays visible until the new
        // result replaces it.
        if (showLoading) {
            updateState(state.value.copy(loadingState = LoadingState.Loading))
        }
        val language = state.value.language
        when(val response = baseEventUseCase.getSportDetails(sportId = state.value.selectedSportChip.id, lang = language)) {
            is ApiResult.Success -> {
                sportSections = eventSubscriber.mapToUiAndSubscribe(
                    events = response.data.events,
                )
                // Emptiness is judged from the subscribed events before OutrightsMapper runs, and
                // it decides between NoResults and Idle.
                val isEmpty = sportSections.isEmpty()
                val outrights = OutrightsMapper.toOutrightsModel(
                    sports = sportSections,
                    language = language,
                    isSpecialBet = true,
                )

                // Only the first outright event and that event's first market start expanded. Any
                // expansion the user made before this fetch is discarded.
                val outrightEvent = outrights.outrightsModels.firstOrNull()
                val firstMarketId = outrightEvent?.markets?.firstOrNull()?.id

                updateState(
                    state.value.copy(
                        loadingState = if(isEmpty) LoadingState.NoResults else LoadingState.Idle,
                        outrights = outrights,
                        outrightEventsExpandedStateMap = outrights.outrightsModels
                            .associate { it.eventId to (it == outrightEvent) }
                            .toPersistentMap(),
                        outrightMarketsExpandedStateMap = outrights.outrightsModels
                            .flatMap { data -> data.markets.map { it.id to (it.id == firstMarketId) } }
                            .toMap()
                            .toPersistentMap()
                    )
                )
            }
            is ApiResult.Failure -> {
                updateState(state.value.copy(loadingState = LoadingState.Error()))
                sportSections = emptyList()
            }
        }
    }

    private fun restoreSelection(sportId: String?, eventId: String?, marketId: String?) {
        // When the sport differs, the chip is switched and refetched, and eventId and marketId are
        // not applied. An unknown sportId leaves everything unchanged.
        if(state.value.selectedSportChip.id != sportId) {
            val sport = state.value.sportChips.find { it.id == sportId } ?: return
            updateState(state.value.copy(selectedSportChip = sport))
            fetchData(showLoading = true)
            return
        }

        if(eventId != null) {
            // The requested event and market are forced open rather than toggled, so a deeplink
            // never collapses them.
            toggleEvent(eventId, true)
        }

        if(marketId != null) {
            toggleMarket(marketId, true)
        }

        // List position to scroll to for the requested event and market, 0 when not found
        val scrollToPosition = eventId?.let { selectEventId ->
            if(selectEventId.isEmpty()) return@let 0
            // With both ids, event index 1, market index 2 and a last model holding 4 markets, the
            // result is 1+3+2+4=10. Event index 0 with market 2 gives 5. With only the event,
            // index 0 gives 2 and index 2 gives 2+2+1=5. An empty marketId falls back to the
            // event-only formula, and any id not found gives 0.
            val models = state.value.outrights.outrightsModels
            val eventIndex = models.indexOfFirst { it.eventId == selectEventId }

            marketId?.let { selectMarketId ->
                if(selectMarketId.isEmpty()) return@let null
                val marketIndex = models.firstOrNull { it.eventId == selectEventId }?.markets
                    ?.indexOfFirst { it.id == selectMarketId } ?: 0

                if(eventIndex == -1 || marketIndex == -1) {
                    0
                } else {
                    eventIndex + 3 + marketIndex + if(eventIndex==0) 0 else models.last().markets.size
                }
            } ?: if(eventIndex == -1) 0 else eventIndex + 2 + if (eventIndex == 0) 0 else 1
        } ?: 0

        updateState(state.value.copy(scrollToPosition = scrollToPosition))
    }

    private fun handleFooter(
        userAccountProvider: UserAccountProvider,
        appFooterManager: FooterStateHolder,
    ) {
        // The collector lives as long as viewModelScope. mapLatest drops the work for an account
        // emission once a newer one arrives.
        viewModelScope.launch {
            userAccountProvider.userAccountFlow.mapLatest { accountState ->
                val footerSessionDateTime =
                    appFooterManager.footerModelState.value?.footerSessionModel?.date
                // The login time is reformatted using the screen language as the locale. A
                // conversion that yields null becomes an empty string.
                val newFooterSessionDateTime = accountState.lastSessionData.loginTime.convertDateFormat(
                    fromDateFormat = DateFormatPattern.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                    toDateFormat = DateFormatPattern.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC,
                    locale = state.value.language,
                ) ?: ""

                // The footer is rewritten only when the formatted date changes, so repeated
                // emissions for the same login leave it untouched.
                if (footerSessionDateTime != newFooterSessionDateTime) {
                    // With no footer model yet, a default FooterModel holds this session data.
                    appFooterManager.setFooterModel(
                        (appFooterManager.footerModelState.value ?: AppFooterUi()).copy(
                            footerSessionModel = FooterSessionModel(
                                sessionID = accountState.lastSessionData.sessionId,
                                date = newFooterSessionDateTime,
                                time = accountState.lastSessionData.sessionTime
                            )
                        )
                    )
                }
            }.collect()
        }
    }

    /**
     * Serves as the single public entry point for UI actions. UnsubscribeEvents stops the current
     * fetch and unsubscribes its events without clearing them.
     */
    fun handleEvent(event: OutrightsEvent) {
        when(event) {
            is OutrightsEvent.FetchData -> fetchData(showLoading = false)
            is OutrightsEvent.OnSelectedSportChip -> selectSportChip(event.selectedSportChipId)
            is OutrightsEvent.OnOutrightEventVisibilityChanged -> toggleEvent(event.eventId, false)
            is OutrightsEvent.OnOutrightMarketVisibilityChanged -> toggleMarket(event.marketId, false)
            is OutrightsEvent.OnVisibilityChanged -> toggleAllEvents(event.toExpand)
            is OutrightsEvent.DeeplinkHandleEvent -> restoreSelection(event.sportId, event.eventId, event.marketId)
            is OutrightsEvent.UnsubscribeEvents -> cancelFetchAndClear(clearEvents = false)
        }
    }

    /**
     * Replaces the whole state. Callers build it from state.value.copy, so the last write decides
     * every field.
     */
    fun updateState(state: OutrightsUiState) {
        mutableState.update { state }
    }

    /**
     * Returns whatever azMenuModelManager.getClassImageUrl gives for classId.
     */
    fun getClassDisplayName(classId: String) = azMenuModelManager.getClassImageUrl(classId)


    companion object {
        const val GRID_SPAN_COUNT = 8
    }
}
