/*
 * Loads one competition's events from the betting API and pushes them to the caller through a
 * state-update callback. fetchData first starts a single collector of live updates, then cancels
 * the previous load through clear and launches a new load job. The load maps and subscribes the
 * events, groups them into sections and names their markets for the selected chip. The shared
 * `events` list and the two jobs carry state between calls. selectMarketChip re-resolves each
 * event's shown market by the chosen chip's name, using CMS translations.
 */
package unnamed

import kotlinx.collections.immutable.toPersistentList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CompetitionEventsUseCase(
    private val baseEventUseCase: BettingApi,
    private val cmsManager: SportsTranslationStore,
    private val eventSubscriber: EventMapper,
) : ICompetitionEventsUseCase {

    /**
     * The current load; each fetchData replaces it, and clear cancels it.
     */
    private var activeJob: Job? = null
    /**
     * The live-update collector; clear does not cancel it, so it outlives individual loads.
     */
    private var observeJob: Job? = null
    /**
     * The last mapped and subscribed events. While this is empty, the next fetch shows Loading
     * instead of Idle, and clear hands it to unsubscribeEvents.
     */
    private var events: List<EventUiModel> = emptyList()
    /**
     * Clears the sections, the market chips and the selected chip, so NoResults and Error states
     * never show a stale list.
     */
    private fun CompetitionUiState.withLoadingState(loadingState: LoadState): CompetitionUiState {
        return copy(
            loadingState = loadingState,
            competitionEvents = emptyPersistentList(),
            competitionEventMarkets = emptyPersistentList(),
            selectedCompetitionEventMarket = ChipModel()
        )
    }

    private fun observeEvent(
        scope: CoroutineScope,
        competitionId: String,
        sportId: Int?,
        uiState: () -> CompetitionUiState,
        updateState: (CompetitionUiState) -> Unit
    ) {
        // Update-driven reloads call fetchData again, so this guard stops collectors from
        // stacking; a finished or cancelled job allows a relaunch.
        if (observeJob?.isActive == true) return
        observeJob = scope.launch {
            // A CashoutUpdate or GoalKick triggers a full reload with the same arguments, which
            // also cancels any load still running.
            eventSubscriber.getUpdates()
                .onEach { eventUpdate ->
                    when (eventUpdate) {
                        is EventUpdate.CashoutUpdate,
                        is EventUpdate.GoalKick,
                        -> fetchData(scope, competitionId, sportId, uiState, updateState)

                        is EventUpdate.Score -> {
                            val currentState = uiState()
                            // Score updates act only when the selected chip's id equals "-11"; any
                            // other selection ignores them.
                            if ("-11" == currentState.selectedCompetitionEventMarket.id) {
                                // Flattens the events of every section into one list before
                                // renaming; no updateState call follows, so only
                                // updateEventMarketNames acts on these event objects.
                                val updates = mutableListOf<EventUiModel>()
                                currentState.competitionEvents.forEach {
                                    updates.addAll(it.events)
                                }
                                updates.updateEventMarketNames(
                                    currentState.selectedCompetitionEventMarket.name,
                                    cmsManager::getCmsMarketTranslations
                                )
                            }
                        }

                        else -> Unit
                    }
                }
                .collect()
        }
    }

    /**
     * fetchData passes false here; the value is forwarded unchanged to unsubscribeEvents, whose
     * result becomes the new `events`.
     */
    override fun clear(shouldClear: Boolean) {
        events = eventSubscriber.unsubscribeEvents(events, shouldClear)
        activeJob?.cancel()
        activeJob = null
    }

    override fun fetchData(
        scope: CoroutineScope,
        competitionId: String,
        sportId: Int?,
        uiState: () -> CompetitionUiState,
        updateState: (CompetitionUiState) -> Unit
    ) {
        // Starts observing before the request so updates that arrive during loading are not
        // missed.
        observeEvent(scope, competitionId, sportId, uiState, updateState)
        // Loading is shown only on a first load; on a refresh the state stays Idle and the
        // existing sections remain visible.
        val currentUiState = uiState().copy(
            loadingState = if (events.isEmpty()) LoadState.Loading else LoadState.Idle
        )
        updateState(currentUiState)
        // Runs after the Loading/Idle choice, because clear replaces `events`; it also cancels the
        // previous job before the new one starts.
        clear(false)
        activeJob = scope.launch {
            val regionName = currentUiState.regionName
            val allowedMarketIds = SportMarkets.getMarketsForSport(sportId)
            val selectedEventsResponse = baseEventUseCase.getCompetitionEventsMatches(
                competitionIds = listOf(competitionId),
                selectedMarketIds = SportMarkets.getBasketballMainMarket(allowedMarketIds),
                selectedAllowedMarketIds = allowedMarketIds,
                marketsForCompetitions = SportMarkets.getCsCode(),
                regionName = regionName
            )
            // Any non-success result empties the lists and shows Error.
            if (selectedEventsResponse is ApiResult.Success) {
                events = eventSubscriber.mapToUiAndSubscribe(
                    selectedEventsResponse.value.events,
                    isTrending = false,
                    allowedMarketIds = allowedMarketIds,
                    csCodes = listOf(SportMarkets.getCsCode())
                )
                // An empty mapped list means no results.
                if (events.isNotEmpty().not()) {
                    updateState(uiState().withLoadingState(LoadState.NoResults))
                    return@launch
                }
                val eventMarkets = TextResolver.toChipModels(selectedEventsResponse.value.markets)
                // Keeps the earlier chip if its id is non-empty, else the first returned market,
                // else a blank ChipModel; on a first load with markets [A, B] the result is A.
                val updatedSelectedMarkets = uiState().selectedCompetitionEventMarket.takeIf {
                    it.id.isNotEmpty()
                } ?: eventMarkets.firstOrNull() ?: ChipModel()

                // A null sportId becomes the string "null" here.
                val groupedAndFilteredEventSections = SectionBuilder.buildSections(
                    events.withSportMarkets(sportId.toString(), eventMarkets),
                    regionName
                )

                groupedAndFilteredEventSections.forEach {
                    it.events.updateEventMarketNames(
                        updatedSelectedMarkets.name,
                        cmsManager::getCmsMarketTranslations
                    )
                }
                // Reads uiState() again, not currentUiState, because the state may have changed
                // while the request ran.
                updateState(
                    uiState().copy(
                        loadingState = LoadState.Idle,
                        competitionEvents = groupedAndFilteredEventSections,
                        competitionEventMarkets = eventMarkets.toPersistentList(),
                        selectedCompetitionEventMarket = updatedSelectedMarkets
                    )
                )
            } else {
                updateState(uiState().withLoadingState(loadingState = LoadState.Error()))
            }
        }

    }

    /**
     * Does nothing when the same chip is chosen again; otherwise it emits twice, first the chip
     * alone and then the re-resolved sections.
     */
    fun selectMarketChip(
        selectedMarketChip: ChipModel,
        uiState: CompetitionUiState,
        updateState: (CompetitionUiState) -> Unit
    ) {
        if (uiState.selectedCompetitionEventMarket != selectedMarketChip) {
            val updatedUi = uiState.copy(
                selectedCompetitionEventMarket = selectedMarketChip
            )
            updateState(updatedUi)
            val orderedEventsUi = uiState.competitionEvents.map {
                it.copy(
                    events = it.events.map { event ->
                        val selectedMarketForEvent: PresentedMarket? =
                            event.markets.value.findMarketByName(
                                targetRespectiveName = selectedMarketChip.name,
                                cmsManager::getCmsMarketTranslations
                            )
                        // Sets each event's presented market in place and reuses the event
                        // objects; a null match clears the shown market.
                        event.presentedMarket.value = selectedMarketForEvent
                        event
                    }.toPersistentList()
                )
            }.toPersistentList()
            updateState(updatedUi.copy(competitionEvents = orderedEventsUi))
        }
    }

}
