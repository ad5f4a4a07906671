/*
 * Drives a search screen through one StateFlow of SearchUiState, which holds the chip and search
 * callbacks as well as the data. Construction binds those callbacks, then loads the A-Z menu
 * nodes, popular searches and quick links in separate coroutines. A query of three or more
 * characters starts search, which releases the previous result's subscriptions, fetches and
 * subscribes to new events and caches them in private lists. It then builds sport chips and
 * section chips, and selecting either kind of chip refilters those cached lists into state without
 * another request. Every state write is a copy of the current value, so concurrent coroutines each
 * change only the fields they name.
 */
package gr.dorberen.ui.presentation.main_activity.screens.search_page

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import timber.log.Timber
import unnamed.AnalyticsTracker
import unnamed.ApiResult
import unnamed.ApiResult2
import unnamed.AppSettings
import unnamed.AzMenu
import unnamed.AzMenuModelManager
import unnamed.Bet3
import unnamed.BettingApi
import unnamed.ChipModel
import unnamed.ColorResolver
import unnamed.CmsUseCase
import unnamed.Competition
import unnamed.DrillDownUseCaseNamed
import unnamed.EventMapper
import unnamed.EventUiModel
import unnamed.LanguageSettings
import unnamed.LoadingState
import unnamed.PopularSearchesUseCase
import unnamed.R
import unnamed.RewardsBase
import unnamed.SearchUiState
import unnamed.SearchStatus
import unnamed.SearchUiModelMapper
import unnamed.SportSection
import unnamed.UserAccountProvider

/**
 * Holds the search results, chip selections, popular searches and quick links for the screen, and
 * exposes them only through uiState.
 */
class SearchViewModel(
    private val cmsUseCase: CmsUseCase,
    private val languageUseCase: LanguageSettings,
    private val popularSearchesUseCase: PopularSearchesUseCase,

    private val drillDownNodesUseCase: DrillDownUseCaseNamed,
    private val baseEventUseCase: BettingApi,
    private val resources: AppSettings,
    private val loggingUseCase: AnalyticsTracker,
    private val userAccountProvider: UserAccountProvider,

    private val azMenuModelManager: AzMenuModelManager,
    private val eventSubscriber: EventMapper
) : RewardsBase() {

    /**
     * Written only inside this class and always as uiState.value.copy(...), so each write keeps
     * every field it does not name, including the bound callbacks.
     */
    private val mutableUiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = mutableUiState.asStateFlow()

    /**
     * Starts empty and is replaced only when the menu fetch succeeds; a search that completes
     * before that is mapped against this empty menu.
     */
    private var drillDownNodes = AzMenu(emptyList())

    /**
     * Holds the events returned by mapToUiAndSubscribe, so the next search or
     * unsubscribeSearchItems can release exactly these.
     */
    private var searchItems = listOf<EventUiModel>()
    /**
     * Live results across all sports; each section chip filters this by the selected sport.
     */
    private var primaryItems = listOf<EventUiModel>()
    /**
     * Non-live results across all sports; only the "All" and "Teams" section chips show them.
     */
    private var secondaryItems = listOf<EventUiModel>()
    /**
     * Filled from the mapped search result and filtered by sportId when a section chip is chosen.
     */
    private var competitionItems = listOf<Competition>()
    /**
     * Bets are matched to a sport through their event's sportId, not a field of their own.
     */
    private var betItems = listOf<Bet3>()

    /**
     * Only the most recent search coroutine is kept; search cancels it before starting another.
     */
    private var searchJob: Job? = null

    /**
     * The term is stored first and the list is then reloaded, so the new term can appear in the
     * popular searches shown.
     */
    private fun addRecentSearch(searchTerm: String) {
        viewModelScope.launch {
            popularSearchesUseCase.addPopularSearch(searchTerm)
            fetchPopularSearches()
        }
    }

    /**
     * Keeps the current sport selection if the new list still contains an equal chip, otherwise
     * picks the first chip, or a default ChipModel when the list is empty; for example, with
     * [Football, Tennis], a selected Tennis stays selected and a selected Basketball becomes
     * Football.
     */
    private fun updateSportChips(sportList: List<ChipModel>) {

        val selectedChip = if (sportList.isNotEmpty()) sportList[0] else ChipModel()
        val chipOutput = if (sportList.contains(uiState.value.selectedSportChip)) {
            uiState.value.selectedSportChip
        } else {
            selectedChip
        }

        // Chip colours are resolved against azMenuModelManager before the chips are stored.
        mutableUiState.value = uiState.value.copy(
            sportChips = ColorResolver.resolveChipColors(sportList, azMenuModelManager).toPersistentList(),
            selectedSportChip = chipOutput
        )
    }

    /**
     * Callbacks are bound first so the state carries them before any fetch result is written; the
     * three fetches then run in their own coroutines and may finish in any order.
     */
    init {
        bindChipCallbacks()
        fetchDrillDownSportNodes()
        fetchPopularSearches()
        fetchQuickLinks()
    }

    /**
     * Sets Loading right away and Idle on both success and failure; on failure drillDownNodes
     * keeps its previous value.
     */
    private fun fetchDrillDownSportNodes() {

        mutableUiState.value = uiState.value.copy(
            loadingState = LoadingState.Loading
        )
        viewModelScope.launch {
            val drillDownNodesResponse = drillDownNodesUseCase.getAzMenuList()

            if (drillDownNodesResponse is ApiResult.Success) {
                drillDownNodes = drillDownNodesResponse.data
                mutableUiState.value = uiState.value.copy(
                    loadingState = LoadingState.Idle
                )
                Timber.tag("Search")
                    .d("Drill down sport nodes fetched successfully!")
            } else {
                mutableUiState.value = uiState.value.copy(
                    loadingState = LoadingState.Idle
                )
                Timber.tag("Search")
                    .d("Drill down sport nodes could not be fetched")
            }
        }
    }

    fun fetchPopularSearches() {
        // Launch a new coroutine to handle the asynchronous data fetching
        viewModelScope.launch {
            // Call the function to get the popular searches data
            val popularSearches = loadPopularSearchTerms()
            // An empty result replaces the previously shown list in state.
            mutableUiState.value = uiState.value.copy(
                popularSearches = popularSearches.toList().toPersistentList()
            )
        }
    }

    /**
     * Changes the selected section chip only when the id differs, and falls back to a default
     * ChipModel when no chip has that id, but it refilters the result lists on every call.
     */
    private fun selectSectionChip(chipId: String) {
        if (uiState.value.selectedSectionChip.id != chipId) {

            mutableUiState.value = uiState.value.copy(
                selectedSectionChip = uiState.value.sectionChips.find { chipId == it.id } ?: ChipModel()
            )
        }
        // Every filter below keeps only items whose sportId equals this id, so a default sport
        // chip shows only items matching its id.
        val selectedSheetChip = uiState.value.selectedSportChip.id

        // Chip ids are the localized strings from resources, so each branch compares against the
        // same strings that buildSectionChips uses as ids.
        if (chipId == resources.getString(R.string.search_chip_all)) {
            mutableUiState.value = uiState.value.copy(
                loadingState = LoadingState.Idle,
                liveEvents = primaryItems.filter { it.sportId == selectedSheetChip }.toPersistentList(),
                upcomingEvents = secondaryItems.filter { it.sportId == selectedSheetChip }
                    .toPersistentList(),
                competitionList = competitionItems.filter { it.sportId == selectedSheetChip },
                betList = betItems.filter { it.event.sportId == selectedSheetChip },

                )
        } else if (chipId == resources.getString(R.string.search_chip_live)) { // live
            // Only live events of the selected sport are shown; the other three lists are emptied.
            mutableUiState.value = uiState.value.copy(
                loadingState = LoadingState.Idle,
                liveEvents = primaryItems.filter { it.sportId == selectedSheetChip }.toPersistentList(),
                upcomingEvents = persistentListOf(),
                competitionList = emptyList(),
                betList = emptyList(),
            )

        } else if (chipId == resources.getString(R.string.search_chip_teams)) { // prematch
            // The "Teams" chip shows the non-live events of the selected sport.
            mutableUiState.value = uiState.value.copy(
                loadingState = LoadingState.Idle,
                liveEvents = persistentListOf(),
                upcomingEvents = secondaryItems.filter { it.sportId == selectedSheetChip }
                    .toPersistentList(),
                competitionList = emptyList(),
                betList = emptyList(),
            )
        } else if (chipId == resources.getString(R.string.search_chip_competitions)) { // competitions
            mutableUiState.value = uiState.value.copy(
                loadingState = LoadingState.Idle,
                liveEvents = persistentListOf(),
                upcomingEvents = persistentListOf(),
                competitionList = competitionItems.filter { it.sportId == selectedSheetChip },
                betList = emptyList(),
            )
        } else if (chipId == resources.getString(R.string.search_chip_bets)) { // bets
            mutableUiState.value = uiState.value.copy(
                loadingState = LoadingState.Idle,
                liveEvents = persistentListOf(),
                upcomingEvents = persistentListOf(),
                competitionList = emptyList(),
                betList = betItems.filter { it.event.sportId == selectedSheetChip },
            )
        } else {
            // An id matching no section sets NoResults and leaves the previous lists in state.
            mutableUiState.value = uiState.value.copy(
                loadingState = LoadingState.NoResults
            )
        }
    }

    /**
     * Queries shorter than three characters are ignored: "ab" changes nothing, while "abc" sets
     * SEARCHING, stores the term, starts a search and logs a SEARCH_QUERY event.
     */
    private fun onSearchQueryChanged(searchTerm: String) {
        if (searchTerm.length >= 3) {
            mutableUiState.value = uiState.value.copy(
                searchState = SearchStatus.SEARCHING,
                searchTerm = searchTerm
            )
            search(searchTerm)
            loggingUseCase.trackEvent(
                eventName = "SEARCH_QUERY", mapOf(
                    "QUERY" to searchTerm
                )
            )
        }
    }

    /**
     * Takes only the first value the flow emits, suspending until one arrives.
     */
    private suspend fun loadPopularSearchTerms(): List<String> {
        val popularSearchesResponse = popularSearchesUseCase.getPopularSearches()
        return popularSearchesResponse.first()
    }

    /**
     * Rebuilds the section chips for the selected sport from sectionPerSportList, then keeps or
     * resets the section selection and refilters the lists through selectSectionChip.
     */
    private fun buildSectionChips() {
        val selectedSheetChip = uiState.value.selectedSportChip
        // Loading is set here and replaced by selectSectionChip at the end with Idle or NoResults.
        mutableUiState.value = uiState.value.copy(
            loadingState = LoadingState.Loading
        )
        val sectionChips = mutableListOf<ChipModel>()

        // Sections available for the selected sport
        val sportSectionMatch: SportSection? =
            uiState.value.sectionPerSportList.find { it.sport.id == selectedSheetChip.id }
        // With no SportSection for the sport, no chips are built and the "All" id is selected
        // below.
        sportSectionMatch?.sections?.forEach { section ->
            when (section) {
                "All" -> sectionChips.add(
                    ChipModel(
                        id = resources.getString(R.string.search_chip_all),
                        name = resources.getString(R.string.search_chip_all)
                    )
                )
                "Bets" -> sectionChips.add(
                    ChipModel(
                        id = resources.getString(R.string.search_chip_bets),
                        name = resources.getString(R.string.search_chip_bets)
                    )
                )
                "Live" -> sectionChips.add(
                    ChipModel(
                        id = resources.getString(R.string.search_chip_live),
                        name = resources.getString(R.string.search_chip_live)
                    )
                )
                "Teams" -> sectionChips.add(
                    ChipModel(
                        id = resources.getString(R.string.search_chip_teams),
                        name = resources.getString(R.string.search_chip_teams)
                    )
                )
                "Competitions" -> sectionChips.add(
                    ChipModel(
                        id = resources.getString(R.string.search_chip_competitions),
                        name = resources.getString(R.string.search_chip_competitions)
                    )
                )
                else -> {
                    // An unrecognised section name adds no chip and sets NoResults while the loop
                    // continues; with sections ["Live", "Odds"], only a Live chip is built, and
                    // selecting it later sets Idle.
                    mutableUiState.value = uiState.value.copy(
                        loadingState = LoadingState.NoResults
                    )
                }
            }
        }
        // Uses the same keep-or-first rule as updateSportChips.
        val selectedChip = if (sectionChips.isNotEmpty()) sectionChips[0] else ChipModel()
        val chipOutput = if (sectionChips.contains(uiState.value.selectedSectionChip)) {
            uiState.value.selectedSectionChip
        } else {
            selectedChip
        }

        mutableUiState.value = uiState.value.copy(
            sectionChips = sectionChips.toPersistentList(),
            selectedSectionChip = chipOutput
        )

        // An empty chip list still selects the "All" id, so all four lists are shown filtered by
        // sport.
        selectSectionChip(
            if (sectionChips.isNotEmpty()) chipOutput.id else resources.getString(R.string.search_chip_all)
        )
    }

    /**
     * Selecting the already selected sport does nothing; a new sport rebuilds its section chips,
     * which also refilters the lists.
     */
    private fun selectSportChip(chipId: String) {
        if (uiState.value.selectedSportChip.id != chipId) {
            mutableUiState.value = uiState.value.copy(
                selectedSportChip = uiState.value.sportChips.find { chipId == it.id } ?: ChipModel()
            )
            buildSectionChips()
        }
    }

    /**
     * Changes only searchState; the results and chips stay in state.
     */
    fun clearSearchingState() {
        mutableUiState.value = uiState.value.copy(
            searchState = SearchStatus.NOT_SEARCHING
        )
    }

    /**
     * Removes the term and then reloads the list, mirroring addRecentSearch.
     */
    fun deleteRecentSearch(search: String) {
        viewModelScope.launch {
            popularSearchesUseCase.removePopularSearch(search)
            fetchPopularSearches()
        }
    }

    /**
     * Quick links are requested in the current language, and only a Success result updates state;
     * other results leave the previous links and log nothing.
     */
    fun fetchQuickLinks() {
        viewModelScope.launch {
            val result = cmsUseCase.getQuickLinks(language = languageUseCase.languageCode)
            if (result is ApiResult2.Success) {
                mutableUiState.value = uiState.value.copy(
                    quickLinks = azMenuModelManager.withTournamentNames(result.data).toPersistentList()
                )
                Timber.tag("Search")
                    .d("Quick links fetched successfully!")
            }
        }
    }

    fun getCurrentLanguage(): String {
        return languageUseCase.languageCode
    }

    /**
     * Stores lambdas in state that forward to the private handlers, so the UI reaches chip
     * selection, recent searches and queries only through these entries.
     */
    fun bindChipCallbacks() {
        mutableUiState.value = uiState.value.copy(
            setSelectedSportChip = { chipId -> selectSportChip(chipId) },
            setSelectedSectionChip = { chipId -> selectSectionChip(chipId) },
            addSearchTermToRecentSearches = { search -> addRecentSearch(search) },
            search = { searchQuery -> onSearchQueryChanged(searchQuery) },
        )
    }

    /**
     * Matches by id against the localized "Live" and "All" strings.
     */
    fun isLiveOrAllChip(sectionSelectedChip: ChipModel): Boolean {
        return sectionSelectedChip.id == resources.getString(R.string.search_chip_live) ||
            sectionSelectedChip.id == resources.getString(R.string.search_chip_all)
    }

    /**
     * Public, so calling it directly skips the three-character minimum and the analytics event
     * that onSearchQueryChanged applies.
     */
    fun search(searchTerm: String) {
        // Releases the subscriptions held by the previous result before replacing it, so earlier
        // events stop being tracked once a new search starts. A search still in flight is
        // cancelled so its result cannot replace the newer one.
        searchJob?.cancel()
        unsubscribeSearchItems()
        // Clearing both chip lists here is what lets the success branch rebuild sport and section
        // chips from the new result.
        mutableUiState.value = uiState.value.copy(
            loadingState = LoadingState.Loading,
            sportChips = persistentListOf(),
            sectionChips = persistentListOf()
        )
        searchJob = viewModelScope.launch {
            // The request uses the language code current at the time search is called.
            val response = baseEventUseCase.searchEvents(
                searchTerm,
                languageUseCase.languageCode
            )

            when (response) {
                is ApiResult.Success -> {
                    // Result events are mapped and subscribed, and the returned list is stored so
                    // the next search can release it.
                    searchItems = eventSubscriber.mapToUiAndSubscribe(
                        response.data.events
                    )
                    // The mapper receives all mapped events and drillDownNodes, and its output
                    // supplies competitions, bets, sport chips and the sections for each sport.
                    val searchUiModel = SearchUiModelMapper.map(
                        rawSearchResult = response.data,
                        allEvents = searchItems,
                        drillDownNodes = drillDownNodes
                    )

                    // Events are split on their live flag; each event goes to exactly one of the
                    // two lists.
                    primaryItems = searchItems.filter { it.live }
                    secondaryItems = searchItems.filter { !it.live }
                    competitionItems = searchUiModel.competitionItems
                    betItems = searchUiModel.betItems

                    // The list is empty after the reset in search, so the sport chips come from
                    // this result while a matching earlier selection is kept.
                    if (uiState.value.sportChips.isEmpty()) {
                        updateSportChips(searchUiModel.sportChips)
                    }

                    // Lists are first written unfiltered; buildSectionChips then narrows them to
                    // the selected sport.
                    mutableUiState.value = uiState.value.copy(
                        loadingState = LoadingState.Idle,
                        liveEvents = primaryItems.toPersistentList(),
                        upcomingEvents = secondaryItems.toPersistentList(),
                        competitionList = competitionItems,
                        betList = betItems,
                        sectionPerSportList = searchUiModel.sectionsPerSport
                    )

                    // Runs after sectionPerSportList is written, because buildSectionChips reads
                    // the sections for the sport from it.
                    if (uiState.value.sectionChips.isEmpty()) {
                        buildSectionChips()
                    }
                    Timber.tag("Search")
                        .d("Search results fetched successfully!")
                }

                else -> {
                    // Any response other than Success sets Error; the cached lists and the lists
                    // already in state are left as they were.
                    mutableUiState.value = uiState.value.copy(
                        loadingState = LoadingState.Error("Search results error")
                    )
                }
            }
        }
    }

    /**
     * Replaces the cache with the list returned by unsubscribeEvents.
     */
    fun unsubscribeSearchItems() {
        searchItems = eventSubscriber.unsubscribeEvents(
            searchItems
        )
    }

}
