/*
 * Backs a dialog that lists one sport's events grouped by competition, with one event marked as
 * selected. A caller passes the close callback, selected event id and sport name through onEvent,
 * then asks for a sport by id. Loading fetches that sport's markets, maps the events and
 * subscribes to them, builds sections, and publishes them in one state flow with expand flags and
 * a counted title. A collector started in init watches event updates for the ViewModel's life: it
 * closes the dialog when the selected event is removed or no longer displayed, and reloads the
 * sport when another event is removed. Each load first unsubscribes the previous events and
 * cancels the earlier load.
 */
package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.BettingApi
import unnamed.EventChange2
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.MenuRepository
import unnamed.SportsTranslationStore
import unnamed.TournamentsEventDialogUiState
import unnamed.buildSportSections
import unnamed.distinctUntilChangedWithTimer

class TournamentsEventsDialogViewModel(
    private val baseEventUseCase: BettingApi,
    private val azMenuModelManager: MenuRepository,
    languageUseCase: LanguageSettings,
    private val eventSubscriber: EventMapper,
    private val cmsManager: SportsTranslationStore
) : ViewModel() {

    /**
     * The running load coroutine, cancelled by clearSubscription before a new load starts or when
     * subscriptions are dropped.
     */
    private var job: Job? = null

    private val stateFlow = MutableStateFlow(TournamentsEventDialogUiState())
    val state: StateFlow<TournamentsEventDialogUiState> = stateFlow.asStateFlow()
    /**
     * Events currently subscribed through mapToUiAndSubscribe; clearSubscription hands them to
     * unsubscribeEvents and keeps the list it returns.
     */
    private var tournaments: List<EventUiModel> = emptyList()

    init {
        // Language is set before any load, since loadTournamentEvents reads it from the state.
        updateState(state.value.copy(language = languageUseCase.languageCode))
        handleSubscription()
    }

    // Closes the dialog when the selected event goes away or is hidden; reloads the list when another event is removed.
    private fun handleSubscription() {
        viewModelScope.launch {
            eventSubscriber.updates
                .distinctUntilChangedWithTimer(
                    100,
                    CoroutineScope(Dispatchers.IO)
                )
                .onEach {
                    // Read fresh on each update; until a load has found the selected event this is
                    // null and updates are ignored.
                    val selectedEvent = state.value.selectedEventModel
                    if (selectedEvent != null) {
                        when (it) {
                            is EventChange2.Removed -> {
                                // If the selected event is removed, the dialog closes and cancel()
                                // ends this collection. Removing any other event reloads the
                                // current sport, and later updates are still handled.
                                if (it.eventId == state.value.selectedEventId) {
                                    state.value.navigateUp.invoke()
                                    cancel()
                                } else {
                                    loadTournamentEvents(state.value.selectedSportId)
                                }
                            }

                            else -> {
                                // Any change other than a removal closes the dialog once the
                                // selected event's displayed flag is false.
                                if (!selectedEvent.displayed.value){
                                    state.value.navigateUp.invoke()
                                    cancel()

                                }
                            }
                        }
                    }
                }
                .collect()
        }
    }

    /**
     * Replaces the whole state; callers build newState with state.value.copy so untouched fields
     * carry over.
     */
    private fun updateState(newState: TournamentsEventDialogUiState) {
        stateFlow.update {
            newState
        }
    }


    /**
     * Runs at the start of every load, so the events from the previous sport stop being subscribed
     * and an earlier request still running is cancelled.
     */
    private fun clearSubscription() {
        tournaments = eventSubscriber.unsubscribeEvents(tournaments)
        job?.cancel()
        job = null
    }

    fun resolveClassName(classId: String): String {
        // A null image URL becomes an empty string.
        return azMenuModelManager.getClassImageUrl(classId).orEmpty()
    }

    /**
     * The id passed here is stored as selectedSportId, which is the sport reloaded when another
     * event is removed.
     */
    private fun loadTournamentEvents(sportUrl: String) {
        clearSubscription()
        job = viewModelScope.launch {
            val result = baseEventUseCase.getSportMarkets(
                listOf(sportUrl),
                state.value.language,
                null,
                null,
                listOf(""),
                "",
                null
            )

            // On failure only loadingState changes, so the previous sections and title stay in the
            // state.
            if (result is ApiResult.Success) {

                tournaments =
                    eventSubscriber.mapToUiAndSubscribe(result.data.events, false)

                val couponsSections =
                    tournaments.buildSportSections(
                        markets = result.data.markets,
                        sportId = sportUrl,
                        getCmsMarketName = cmsManager::getCmsMarketTranslations
                    ).toPersistentList()

                // NoResults depends on the raw fetched events, not on the built sections.
                val loadingState = if(result.data.events.isEmpty()) LoadingState.NoResults else LoadingState.Idle
                    
                // Each competition with at least one event starts expanded and an empty one starts
                // collapsed, e.g. A with 3 events and B with none gives {A: true, B: false}.
                val expandedStateMap = mutableMapOf<String, Boolean>()
                couponsSections.forEachIndexed { _, sport ->
                    expandedStateMap[sport.competitionId] =
                        sport.events.value.any { event ->
                            true
                        }
                }
                val sportName = state.value.selectedSportName
                val itemsSize = couponsSections.sumOf { it.events.value.size }
                // For sport name "Football" and sections holding 3 and 2 events, the title is
                // "Football (5)".
                val sportTitle = "$sportName ($itemsSize)"

                // Finds the first section holding the selected id, then that event in it; null
                // when the sport no longer contains it.
                val selectedEvent = couponsSections.firstOrNull {
                    it.events.value.any {
                        it.id == state.value.selectedEventId
                    }
                }?.events?.value?.firstOrNull {
                    it.id == state.value.selectedEventId
                }

                updateState(
                    state.value.copy(
                        coupons = couponsSections,
                        loadingState = loadingState,
                        expandedStateMap = expandedStateMap,
                        selectedSportId = sportUrl,
                        sportTitle  = sportTitle,
                        selectedEventModel = selectedEvent
                    )
                )
            } else {
                // Same effect as updateState: only loadingState is replaced.
                stateFlow.update { state.value.copy(loadingState = LoadingState.Error()) }
            }
        }
    }


    fun onEvent(event: DialogEvent) {
        // The load reads selectedEventId and selectedSportName, so if FetchData comes before
        // InitializeValues the title and selected event come from the state's defaults.
        when (event) {
            is DialogEvent.FetchData -> loadTournamentEvents(event.sportId)
            is DialogEvent.UpdateExpandedMap -> {
                // A copy is edited so the previous state's map is left as it was and the new state
                // compares unequal, which lets the StateFlow emit it.
                val newMap = state.value.expandedStateMap.toMutableMap()
                newMap[event.key] = event.value
                updateState(
                    state.value.copy(
                        expandedStateMap = newMap
                    )
                )
            }

            is DialogEvent.InitializeValues -> {
                // The title is the bare sport name until a load adds the event count.
                updateState(
                    state.value.copy(
                        navigateUp = event.navigateUp,
                        selectedEventId = event.eventId,
                        selectedSportName = event.sportName,
                        sportTitle = event.sportName
                    )
                )
            }

            is DialogEvent.UnsubscribeEvents -> clearSubscription()
        }
    }

}
