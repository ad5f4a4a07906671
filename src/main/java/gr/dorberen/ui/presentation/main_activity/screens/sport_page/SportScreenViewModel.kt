/*
 * Keeps the sport page's state in one MutableStateFlow of SportUiState, which the screen reads
 * through uiState. loadSportDetails resets the state when the sport changes. BetLockEvent.Fetch
 * then loads the sport's drill-down tree and appends its most popular competitions to the three
 * default chips. In the same coroutine it loads those competitions' matches and groups them into
 * one coupon each. Region and competition checks keep selectedCompetitions and the tree's
 * isSelected flags in step through withSelected, which is also reapplied when a new tree arrives.
 * Each new fetch, or cancelPendingFetches, cancels the one before.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ApiResult
import unnamed.AppSettings
import unnamed.BetLockEvent
import unnamed.BettingApi
import unnamed.BreadCrumbType
import unnamed.ChipModel
import unnamed.CompetitionPageData
import unnamed.CouponModel
import unnamed.DrillDownUseCaseNamed
import unnamed.EventDrawMapper
import unnamed.FilterType
import unnamed.FooterStateHolder
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.R
import unnamed.SportUiState

/**
 * A sport's page (SportScreen): its sections as chips (highlights, competitions, coupons, then the sport's most popular
 * competitions once its drill-down tree has come), the highlights (the matches of those most popular competitions, a
 * coupon each), the competitions of its regions, which the player checks to open several together, and the sports to
 * switch to.
 */
class SportScreenViewModel(
    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val bettingApi: BettingApi,
    private val eventMapper: EventDrawMapper,
    private val resources: AppSettings,
    private val languageSettings: LanguageSettings,
    val footerManager: FooterStateHolder,
) : ViewModel() {

    /**
     * Starts with the default chips so the header can show its sections before any fetch.
     */
    private val state = MutableStateFlow(SportUiState(chips = defaultFilters()))
    val uiState: StateFlow<SportUiState> = state.asStateFlow()

    /** The sections every sport has; the page's own (its competitions) come after them. */
    val defaultFiltersCount: Int get() = defaultFilters().size

    /**
     * The running fetch, including the popular events load, which runs inside the same coroutine;
     * cancelling it stops both.
     */
    private var fetchJob: Job? = null

    /**
     * Builds a new list on each call, with names from the app's string resources; the ids are what
     * selectFilter and SportScreenHeader match on.
     */
    private fun defaultFilters() = persistentListOf(
        ChipModel(id = "HIGHLIGHTS", name = resources.getString(R.string.sport_page_highlights)),
        ChipModel(id = "COMPETITIONS", name = resources.getString(R.string.sport_page_competitions)),
        ChipModel(id = "COUPONS", name = resources.getString(R.string.sport_page_coupons)),
    )

    fun handleEvent(event: BetLockEvent) {
        when (event) {
            is BetLockEvent.SelectFilter -> selectFilter(event.id)
            is BetLockEvent.Fetch -> fetch(event.sportId, event.couponId)
        }
    }

    /** A new sport starts from its default sections. */
    fun loadSportDetails(sportId: String) {
        // The same sport keeps its state, so a selected chip and checked competitions survive. A
        // different sport replaces the whole state, dropping the tree, the checks and the
        // highlights. The running fetch is not cancelled here.
        if (state.value.sportId != sportId) {
            state.update { SportUiState(chips = defaultFilters(), sportId = sportId) }
        }
    }

    fun cancelPendingFetches() {
        fetchJob?.cancel()
        fetchJob = null
    }

    fun getLanguageCode(): String = languageSettings.languageCode

    /** The flag of a region, among the CMS's assets. */
    fun getRegionFlagUrl(regionId: String): String = "$FLAGS_URL$regionId.png"

    /**
     * An id not among the current chips is ignored, and the selected chip stays as it was.
     */
    private fun selectFilter(id: String) {
        val chip = state.value.chips.firstOrNull { it.id == id } ?: return
        state.update { it.copy(selectedChip = chip) }
    }

    private fun fetch(sportId: String, couponId: String) {
        // Cancelled first so that a slower response for an earlier sport or coupon cannot
        // overwrite the state after this one.
        fetchJob?.cancel()
        state.update {
            // The highlights' loading state is left alone here; loadPopularEvents sets it once the
            // tree is in.
            it.copy(sportId = sportId, couponId = couponId, loadingState = LoadingState.Loading,
                competitionPageLoadingState = LoadingState.Loading)
        }
        fetchJob = viewModelScope.launch {
            when (val result = drillDownNodesUseCase.getCompetitionPageData(sportId, resources.getString(R.string.most_popular_title))) {
                is ApiResult.Success -> {
                    // Read when the tree arrives, not when the fetch started, so competitions
                    // checked while it loaded come back checked.
                    val selected = state.value.selectedCompetitions
                    val tree = result.data.withSelected(selected)
                    // The popular competitions are the children of the tree's first node. Each
                    // chip's name keeps only what follows the first " - ", so "England - Premier
                    // League" becomes "Premier League", and a name without " - " stays whole.
                    val popular = tree.breadCrumbModels.firstOrNull()?.breadCrumbModels.orEmpty()
                        .map { ChipModel(id = it.refRecordId, sportId = sportId, name = it.name.substringAfter(" - ")) }
                    state.update {
                        it.copy(
                            loadingState = LoadingState.Idle,
                            chips = (defaultFilters() + popular).toPersistentList(),
                            competitionPageData = tree,
                            competitionPageLoadingState = LoadingState.Idle,
                        )
                    }
                    // Runs after the chips and tree are published, so the competitions section can
                    // show before the highlights load.
                    loadPopularEvents(sportId, popular)
                }
                is ApiResult.Failure -> state.update {
                    // A failed tree sets all three loading states to Error, since the highlights
                    // depend on it; chips and earlier data are left as they were.
                    it.copy(loadingState = LoadingState.Error(), competitionPageLoadingState = LoadingState.Error(),
                        popularEventsLoadingState = LoadingState.Error())
                }
            }
        }
    }

    /** The highlights: the matches of the sport's most popular competitions from the content service, a coupon each. */
    private suspend fun loadPopularEvents(sportId: String, competitions: List<ChipModel>) {
        // No popular competitions means no request at all: the highlights are emptied and marked
        // NoResults.
        if (competitions.isEmpty()) {
            return state.update { it.copy(popularEvents = persistentListOf(), popularEventsLoadingState = LoadingState.NoResults) }
        }
        state.update { it.copy(popularEventsLoadingState = LoadingState.Loading) }
        val result = bettingApi.getCompetitionEventsMatches(
            tournamentIds = competitions.map { it.id },
            marketLimit = null,
            marketsIncludedList = emptyList(),
            marketsExcludedList = "",
            lang = languageSettings.languageCode,
        )
        // On any non-success the previous highlights stay in the state and are only marked Error.
        if (result !is ApiResult.Success) {
            return state.update { it.copy(popularEventsLoadingState = LoadingState.Error()) }
        }
        val events = eventMapper.mapToDrawItems(result.value.events, "", alwaysShowTournamentName = false)
        // Each competition gets the events whose competitionDrilldownTagId equals its chip id. A
        // competition with none is dropped, but displayOrder keeps its index among all of them:
        // for A, B, C with B empty, the coupons have orders 0 and 2.
        val coupons = competitions.mapIndexedNotNull { index, competition ->
            val own = events.filter { it.competitionDrilldownTagId == competition.id }
            val first = own.firstOrNull() ?: return@mapIndexedNotNull null
            // The first event supplies the names and the region tag, and the chip name stands in
            // for an empty tournament name. competitionWithRegion joins the non-empty parts with "
            // - ", so region "England" and tournament "Premier League" give "England - Premier
            // League", while an empty region gives just the name.
            CouponModel(
                competition = first.tournamentName.ifEmpty { competition.name },
                competitionId = competition.id,
                competitionWithRegion = listOf(first.region, first.tournamentName.ifEmpty { competition.name }).filter { it.isNotEmpty() }.joinToString(" - "),
                regionDrilldownTagId = first.regionDrilldownTagId,
                sportId = sportId,
                events = mutableStateOf(own),
                displayOrder = index,
            )
        }
        // NoResults when every competition was dropped for lack of events.
        state.update {
            it.copy(
                popularEvents = coupons.toPersistentList(),
                popularEventsLoadingState = if (coupons.isEmpty()) LoadingState.NoResults else LoadingState.Idle,
            )
        }
    }

    /** The sports to switch to, the open one marked. */
    fun getSportsBreadCrumb(sportId: String) {
        // Only a success updates the sports list; a failure leaves the previous
        // sportSelectionScreenData in place.
        viewModelScope.launch {
            val result = drillDownNodesUseCase.getDrillDownListBreadCrumb(
                sportId, "", BreadCrumbType.SPORTS, resources.getString(R.string.drill_down_label), FilterType.PREGAME
            )
            if (result is ApiResult.Success) state.update { it.copy(sportSelectionScreenData = result.data) }
        }
    }

    /** Checks a region's competitions, or unchecks them all when each was checked. */
    fun selectRegion(regionRecordId: String) {
        // Looked up among the tree's top-level nodes; with no tree or an unknown id the checks
        // stay unchanged.
        val region = state.value.competitionPageData?.breadCrumbModels?.firstOrNull { it.refRecordId == regionRecordId } ?: return
        val ids = region.breadCrumbModels.map { it.refRecordId }
        val selected = state.value.selectedCompetitions
        // A toggle over the whole region: if every competition is already checked they are all
        // removed, otherwise the missing ones are added without duplicates. With region [a, b],
        // checked [a] becomes [a, b], and [a, b, c] becomes [c].
        setSelected(if (ids.all { it in selected }) selected - ids.toSet() else (selected + ids).distinct())
    }

    /** Checks or unchecks one competition. */
    fun selectCompetition(refRecordId: String) {
        val selected = state.value.selectedCompetitions
        // Toggles one id: a present id is removed, and an absent one is appended at the end.
        setSelected(if (refRecordId in selected) selected - refRecordId else selected + refRecordId)
    }

    private fun setSelected(selected: List<String>) {
        state.update {
            // The id list and the tree's flags are written in one update so they never disagree;
            // with no tree yet only the list changes.
            it.copy(selectedCompetitions = selected.toPersistentList(), competitionPageData = it.competitionPageData?.withSelected(selected))
        }
    }

    /** The tree with its checked competitions, and each region whose competitions are all checked, marked. */
    private fun CompetitionPageData.withSelected(selected: List<String>): CompetitionPageData = copy(
        breadCrumbModels = breadCrumbModels.map { region ->
            val competitions = region.breadCrumbModels.map { it.copy(isSelected = it.refRecordId in selected) }
            // A region is marked only when its refRecordId is non-empty and it has competitions
            // that are all checked; a region with no competitions is never marked.
            region.copy(
                isSelected = region.refRecordId.isNotEmpty() && competitions.isNotEmpty() && competitions.all { it.isSelected },
                breadCrumbModels = competitions,
            )
        }
    )

    companion object {
        /** How many checked competitions open together. */
        val competitionsSelectionRange: IntRange = 1..10

        // The prefix for getRegionFlagUrl, which appends the region id and ".png".
        private const val FLAGS_URL = "https://api.sportsbook.example/cms-os/v1/assets/flags/"
    }
}
