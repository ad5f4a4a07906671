/*
 * Loads one or more competitions' matches for the competition page and keeps them in a
 * MutableStateFlow of CompetitionUiState. The init block reads the route's arguments and starts
 * the load, either directly or after resolving a region's competition ids; onEvent then handles
 * the screen's events. Matches go through fetch, which maps them, groups them by day and builds
 * the market chips. The outrights tab is handled by OutrightsController, which reads and replaces
 * the whole state through the lambdas it is given. Each fetch cancels the one before, so only the
 * latest result lands.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.CompetitionScreenInput
import unnamed.CompetitionUi
import unnamed.CompetitionUiState
import unnamed.CmsCompetition
import unnamed.EventMapper
import unnamed.OutrightsController
import unnamed.DrillDownUseCaseNamed
import unnamed.EventDrawMapper
import unnamed.EventsDateGroup
import unnamed.LanguageSettings
import unnamed.groupByDate
import unnamed.LoadingState
import unnamed.toMarketChips

/**
 * A competition page (the graph's competitionScreen route, its tournamentId argument), or several competitions'
 * (multipleCompetition, tournamentIds) or a region's (regionCompetitions, regionId: its competitions from the
 * drill-down tree): their matches from the content service, grouped by day, with the markets they offer as chips.
 * The route's competitionTabToNavigate "outrights" opens the competition's outrights instead (OutrightsController).
 */
class CompetitionViewModel(
    private val bettingApi: BettingApi,
    private val eventMapper: EventDrawMapper,
    private val languageSettings: LanguageSettings,
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    eventSubscriber: EventMapper,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * The language is read once here; the requests read it again each time.
     */
    private val state = MutableStateFlow(CompetitionUiState(language = languageSettings.languageCode))
    val competitionState: StateFlow<CompetitionUiState> = state.asStateFlow()

    private var fetchJob: Job? = null

    /** The outrights tab's loader and its events' and markets' expanded states. */
    private val outrights = OutrightsController(bettingApi, eventSubscriber)

    /**
     * tournamentId wins over tournamentIds, which is split on commas ("a,b" gives [a, b]), and
     * regionId is used only when neither is present. With none of them nothing loads and the state
     * stays as created.
     */
    init {
        val competitionIds = savedStateHandle.get<String>("tournamentId")?.let(::listOf)
            ?: savedStateHandle.get<String>("tournamentIds")?.split(",")
        val regionId = savedStateHandle.get<String>("regionId")
        // The route's competitionTabToNavigate (the hot bets' and the outrights' links ask for "outrights") opens that tab.
        if (competitionIds != null && savedStateHandle.get<String>("competitionTabToNavigate") == "outrights") {
            val outrightsTab = CmsCompetition.SectionType.Outrights
            // Only the first id is used for outrights, and the sport id is whatever the initial
            // state holds.
            onEvent(CompetitionEvent.FetchData(competitionIds.first(), state.value.sportId, outrightsTab, outrightsTab))
        } else if (competitionIds != null) {
            onEvent(CompetitionEvent.Init(CompetitionScreenInput(competitionIds)))
        } else if (regionId != null) {
            // The region's competition ids arrive asynchronously; any non-success marks the page
            // as Error instead of loading matches.
            viewModelScope.launch {
                when (val result = drillDownNodesUseCase.getSportTournamentIds(regionId)) {
                    is ApiResult.Success -> onEvent(CompetitionEvent.Init(CompetitionScreenInput(result.data)))
                    else -> state.update { it.copy(loadingState = LoadingState.Error()) }
                }
            }
        }
    }

    fun onEvent(event: CompetitionEvent) {
        when (event) {
            is CompetitionEvent.Init -> fetch(event.input.competitionIds)
            is CompetitionEvent.OnCompetitionChange -> fetch(listOf(event.competitionId))
            is CompetitionEvent.OnEventsMarketChange -> state.update { it.copy(selectedCompetitionEventMarket = event.selectedMarketChip) }
            is CompetitionEvent.UnsubscribeEvents -> {
                // Stops a running matches fetch and clears the outrights controller; the rest of
                // the state is left as it is.
                fetchJob?.cancel()
                outrights.clear(false)
            }
            is CompetitionEvent.FetchData -> if (event.type == CmsCompetition.SectionType.Outrights) {
                // The section type is set before the fetch so the screen switches to its outrights
                // list at once.
                state.update { it.copy(selectedSectionType = event.type, lastSelectedSectionType = event.type) }
                // The controller gets a getter and a setter rather than the flow, so it writes
                // whole states through state.value.
                outrights.fetchData(viewModelScope, event.competitionId, event.sportId, { state.value }, { state.value = it })
            } else {
                fetch(listOf(event.competitionId))
            }
            is CompetitionEvent.OnOutrightsEventExpanded -> outrights.setEventExpanded(event.eventId, state.value) { state.value = it }
            is CompetitionEvent.OnOutrightsMarketExpanded ->
                outrights.setMarketExpanded(event.eventId, event.marketId, state.value) { state.value = it }
            else -> Unit
        }
    }

    private fun fetch(competitionIds: List<String>) {
        fetchJob?.cancel()
        // The previous days stay visible while the new matches load.
        state.update { it.copy(loadingState = LoadingState.Loading) }
        fetchJob = viewModelScope.launch {
            val result = bettingApi.getCompetitionEventsMatches(
                tournamentIds = competitionIds,
                marketLimit = null,
                marketsIncludedList = emptyList(),
                marketsExcludedList = "",
                lang = languageSettings.languageCode,
            )
            if (result !is ApiResult.Success) {
                // A failure also empties the days, so earlier matches are not left showing under
                // Error.
                state.update { it.copy(loadingState = LoadingState.Error(), competitionEvents = emptyList<EventsDateGroup>().toPersistentList()) }
                return@launch
            }
            val events = eventMapper.mapToDrawItems(result.value.events, "", alwaysShowTournamentName = false)
            val chips = result.value.markets.toMarketChips()
            // The sport and region names come from the first match; with no matches the previous
            // names are kept.
            val first = events.firstOrNull()
            // The competition header is set only for a single id with a tournament name; otherwise
            // the previous one is kept. groupByDate decides the days, and each day's events are
            // taken back from the mapped list by id, in the mapper's order. A market chip already
            // chosen (non-empty id) stays selected; otherwise the first chip is chosen, or an
            // empty ChipModel when there are none.
            state.update { current ->
                current.copy(
                    loadingState = if (events.isEmpty()) LoadingState.NoResults else LoadingState.Idle,
                    sportName = first?.sportName ?: current.sportName,
                    regionName = first?.region ?: current.regionName,
                    selectedCompetition = first?.takeIf { competitionIds.size == 1 && it.tournamentName.isNotEmpty() }?.let {
                        CompetitionUi(competitionIds.first(), it.regionDrilldownTagId, it.tournamentName, it.region, "", 0, it.region.isNotEmpty())
                    } ?: current.selectedCompetition,
                    competitionEvents = events.takeIf { it.isNotEmpty() }?.groupByDate()?.tournamentsPgEventUiModels.orEmpty()
                        .map { day -> EventsDateGroup(day.startDate, events.filter { event -> day.events.any { it.id == event.id } }.toPersistentList()) }.toPersistentList(),
                    competitionEventMarkets = chips.toPersistentList(),
                    selectedCompetitionEventMarket = current.selectedCompetitionEventMarket.takeIf { it.id.isNotEmpty() }
                        ?: chips.firstOrNull() ?: ChipModel(),
                )
            }
        }
    }
}
