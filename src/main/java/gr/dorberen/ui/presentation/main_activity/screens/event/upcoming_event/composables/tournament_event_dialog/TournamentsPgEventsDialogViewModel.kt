/*
 * Drives a dialog that drills down from sports to regions, then tournaments, then pregame events,
 * and steps back up the same chain. Four state flows hold the events, the loading status, the
 * current breadcrumb level and the current drill-down page, and they are exposed only as read-only
 * views. Selection and back handlers first change the breadcrumb level and then launch a fetch,
 * because each fetch reads that level when it runs. Drill-down results replace the current page.
 * Event results are mapped, subscribed and grouped by date.
 */
package gr.dorberen.ui.presentation.main_activity.screens.event.upcoming_event.composables.tournament_event_dialog

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.AzMenuModelManager
import unnamed.CompetitionPageData
import unnamed.BreadCrumbType
import unnamed.BreadCrumbViewState
import unnamed.DrillDownUseCaseNamed
import unnamed.EventMapper
import unnamed.TournamentsPgEventUiModels
import unnamed.FilterType
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.R
import unnamed.ApiResult
import unnamed.RewardsBase
import unnamed.SportMarkets
import unnamed.SportModel
import unnamed.SportsApi2
import unnamed.AppSettings
import unnamed.groupByDate

class TournamentsPgEventsDialogViewModel(
    private val eventsUseCase: SportsApi2,
    private val languageUseCase: LanguageSettings,
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val resourceRepository: AppSettings,
    private val eventSubscriber: EventMapper,
    private val azMenuModelManager: AzMenuModelManager
) : RewardsBase() {
    /**
     * The dialog starts at the EVENTS level with an empty page and a Loading status, so something
     * must fetch before it shows content.
     */
    private val _eventsUiState = MutableStateFlow(TournamentsPgEventUiModels())
    private val _loadingState = MutableStateFlow<LoadingState>(LoadingState.Loading)
    private val _breadCrumbType = MutableStateFlow(BreadCrumbType.EVENTS)
    private val _currentBreadCrumbModel = MutableStateFlow(CompetitionPageData())

    private val eventsUiState = _eventsUiState.asStateFlow()
    private val loadingState = _loadingState.asStateFlow()
    private val breadCrumbType = _breadCrumbType.asStateFlow()
    private val currentBreadCrumbModel = _currentBreadCrumbModel.asStateFlow()

    /**
     * Arguments are passed to the use case as (refRecordId, parentId), the reverse of this
     * method's parameter order. On failure the previous page stays in place and only the status
     * becomes an error.
     */
    private fun getPgDrillDownNodes(parentId: String, refRecordId: String) {
        _loadingState.value = LoadingState.Loading
        viewModelScope.launch {
            val response = drillDownNodesUseCase.getDrillDownListBreadCrumb(
                refRecordId,
                parentId,
                breadCrumbType.value,
                resourceRepository.getString(R.string.drill_down_title),
                FilterType.PREGAME_WITH_OUTRIGHTS
            )
            if (response is ApiResult.Success) {
                _currentBreadCrumbModel.value = response.data
                _loadingState.value = LoadingState.Idle
            } else {
                _loadingState.value = LoadingState.Error("No Data")
            }
        }
    }

    /**
     * Makes two requests. The first uses the current page's refRecordId and is used only for its
     * refRecordId. That value becomes the parentId of a second request, with typeId as its
     * refRecordId. The status stays Loading until the second request ends.
     */
    private fun getPgDrillDownNodesWithTypeId(typeId: String) {
        _loadingState.value = LoadingState.Loading
        viewModelScope.launch {
            val response = drillDownNodesUseCase.getDrillDownListBreadCrumb(
                currentBreadCrumbModel.value.refRecordId,
                typeId,
                breadCrumbType.value,
                resourceRepository.getString(R.string.drill_down_title),
                FilterType.PREGAME_WITH_OUTRIGHTS
            )
            if (response is ApiResult.Success) {
                getPgDrillDownNodes(response.data.refRecordId, typeId)
            } else {
                _loadingState.value = LoadingState.Error("No Data")
            }
        }
    }

    private fun getPgTournamentsDropDownEvents(tournamentId: String?) {
        // A null id launches nothing and leaves every state unchanged.
        tournamentId?.let {
            viewModelScope.launch {
                val response = eventsUseCase.getTournament(
                    tournamentId = it,
                    lang = languageUseCase.languageCode,
                    isLive = false
                )
                onEventsResponse(response)
            }
        }
    }

    private fun getPgTournamentsDropDownEventsWithTagId(tagId: String?) {
        tagId?.let {
            _loadingState.value = LoadingState.Loading
            viewModelScope.launch {
                // A tag id that is not numeric gives null here, so the sport is unknown when
                // markets are chosen.
                val markets = SportMarkets.getMarketsForSport(it.toIntOrNull())
                val response = eventsUseCase.getEventsByTag(
                    tagId,
                    languageUseCase.languageCode,
                    false,
                    SportMarkets.resolveFallbackSportId(markets),
                    markets,
                    SportMarkets.getCsCode(),
                    null,
                    emptyList()
                )
                onEventsResponse(response)
            }
        }
    }

    /**
     * A success with no events keeps the earlier events and level but still ends loading with
     * Idle. Any non-success result sets an error.
     */
    private fun onEventsResponse(response: ApiResult<SportModel>) {
        when (response) {
            is ApiResult.Success -> {
                if (response.data.events.isNotEmpty()) {
                    _eventsUiState.value = eventSubscriber.mapToUiAndSubscribe(response.data.events).groupByDate()
                    _breadCrumbType.value = BreadCrumbType.EVENTS
                }
                _loadingState.value = LoadingState.Idle
            }
            else -> {
                _loadingState.value = LoadingState.Error("Something went Wrong")
            }
        }
    }

    private fun onBackPressed(parentId: String) {
        // Steps up one level. TOURNAMENTS goes to REGIONS. EVENTS goes to TOURNAMENTS. SPORTS,
        // REGIONS and any other level go to SPORTS. The new level is set before any refetch.
        when (breadCrumbType.value) {
            BreadCrumbType.TOURNAMENTS -> {
                _breadCrumbType.value = BreadCrumbType.REGIONS
                getPgDrillDownNodes(currentBreadCrumbModel.value.parentId, currentBreadCrumbModel.value.refRecordId)
            }
            BreadCrumbType.EVENTS -> {
                _breadCrumbType.value = BreadCrumbType.TOURNAMENTS
                // An empty parentId means no page is held for this level. The tournament is then
                // looked up by ref id, falling back to the raw id, and reloaded with the two-step
                // fetch.
                if (currentBreadCrumbModel.value.parentId.isEmpty()) {
                    val tournamentId = azMenuModelManager.findTournamentByRefId(parentId)?.id ?: parentId
                    getPgDrillDownNodesWithTypeId(tournamentId)
                } else {
                    // With a page already held, nothing is fetched. Only the entry whose
                    // refRecordId equals parentId becomes selected. For example, with entries a,
                    // b, c and parentId "b", only b is selected.
                    _currentBreadCrumbModel.value = currentBreadCrumbModel.value.let { model ->
                        model.copy(breadCrumbModels = model.breadCrumbModels.map { it.copy(isSelected = it.refRecordId == parentId) })
                    }
                }
            }
            else -> {
                _breadCrumbType.value = BreadCrumbType.SPORTS
                getPgDrillDownNodes(currentBreadCrumbModel.value.parentId, currentBreadCrumbModel.value.refRecordId)
            }
        }
    }

    private fun onItemSelected(breadCrumbModel: CompetitionPageData) {
        // Sports and regions advance one level and fetch children. At any other level the chosen
        // entry's id is used as a tag to load events. The level only becomes EVENTS once that
        // request returns events.
        when (breadCrumbType.value) {
            BreadCrumbType.SPORTS -> {
                _breadCrumbType.value = BreadCrumbType.REGIONS
                getPgDrillDownNodes(breadCrumbModel.refRecordId, "")
            }
            BreadCrumbType.REGIONS -> {
                _breadCrumbType.value = BreadCrumbType.TOURNAMENTS
                getPgDrillDownNodes(breadCrumbModel.refRecordId, "")
            }
            else -> {
                getPgTournamentsDropDownEventsWithTagId(breadCrumbModel.refRecordId)
            }
        }
    }

    /**
     * Each call builds a new view state over the same flows and handlers, so every copy sees the
     * same updates.
     */
    fun createViewState() = BreadCrumbViewState(
        breadCrumbType,
        eventsUiState,
        loadingState,
        ::getPgTournamentsDropDownEvents,
        ::onBackPressed,
        currentBreadCrumbModel,
        ::onItemSelected
    )
}
