/*
 * Loads competitions for a sport page and keeps the page's state flow and the footer's participant
 * info up to date. onEvent sends Fetch to fetchData, which combines a secondary and a primary
 * fetch, merges their competitions per group into a CombineResult and then writes content, empty
 * or error state. SelectTournament changes the chosen tournament and re-selects markets on the
 * matching groups, and Reset cancels the running work. The cached results, loadedCount,
 * competitionFilters and fetchJob are shared between the combine step, its collector and reset,
 * and each fetch cancels the one before it.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page.multiple_competition

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppFooterManager
import unnamed.BaseEventUseCase
import unnamed.CombineResult
import unnamed.CompetitionResult
import unnamed.DateFormat
import unnamed.DomainApiResult
import unnamed.FooterState
import unnamed.LanguageSettings
import unnamed.MultipleCompetitionsState
import unnamed.PageList
import unnamed.ParticipantInfo
import unnamed.ResourcesRepository
import unnamed.Tournament
import unnamed.UiState
import unnamed.UserAccountProvider
import unnamed.applyTournamentSelection
import unnamed.asImmutableList
import unnamed.formatDate
import unnamed.selectTournamentMarkets
import unnamed.toCompetitionGroups
import unnamed.toPointsMap
import unnamed.toTournamentList

/**
 * Only baseEventUseCase is kept as a field; the other dependencies are used during construction or
 * captured by the footer observer.
 */
class MultipleCompetitionsViewModel(
    private val baseEventUseCase: BaseEventUseCase,
    languageUseCase: LanguageSettings,
    userAccountProvider: UserAccountProvider,
    appFooterManager: AppFooterManager,
    resourcesRepository: ResourcesRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow(MultipleCompetitionsState())

    val state = mutableState.asStateFlow()

    /**
     * Passed straight through from the footer manager, so the footer collector and observeFooter
     * share one source.
     */
    val footerState = appFooterManager.footerState

    // Data related fields and internal cache
    private var primaryResult = CompetitionResult()
    private var secondaryResult = CompetitionResult()
    /**
     * Holds the combined primary and secondary competition count from before the latest emission,
     * which the collector compares with the new total.
     */
    private var loadedCount         = 0
    /**
     * Holds the first id and selection pairs seen in the current fetch, and a later emission with
     * different pairs triggers a refetch.
     */
    private var competitionFilters  = emptyList<Pair<String, Boolean>>()
    private var fetchJob: Job?      = null

    /**
     * Passed into group building and market selection so labels come from the same resources.
     */
    private val resources = resourcesRepository.resources

    init {
        // The language is stored before observeFooter starts, so the footer date is formatted with
        // it.
        val language = languageUseCase.languageCode()
        mutableState.update {
            state.value.copy(language = language)
        }

        observeFooter(userAccountProvider, appFooterManager)
    }

    private fun observeFooter(
        userAccountProvider : UserAccountProvider,
        appFooterManager    : AppFooterManager,
    ) {
        // This collection runs for the whole lifetime of viewModelScope, once per account
        // emission.
        viewModelScope.launch {
            userAccountProvider.accountFlow().onEach {
                val date = appFooterManager.footerState.value?.participantInfo?.date
                // Converts the account date from the ISO-like input format to the day-month-year
                // display format in the stored language.
                val newDate = it.details.date.formatDate(
                    DateFormat.DATE_YEAR_MONTH_DAY_T_HOUR_MINUTE_SEC_NO_Z,
                    DateFormat.DATE_FORMAT_DIVIDER_DAY_MONTH_YEAR_HOUR_MIN_SEC, state.value.language
                ) ?: ""
                // The footer is rewritten only when the formatted date changes. A date that fails
                // to format becomes "", and a null footer state is replaced by a default
                // FooterState holding the participant info.
                if (date != newDate)
                    appFooterManager.update(
                        (appFooterManager.footerState.value ?: FooterState()).copy(
                            participantInfo = ParticipantInfo(username = it.details.username, date = newDate, balance = it.details.balance)
                        )
                    )
            }.collect()
        }
    }

    /**
     * Cancels both cached results in the use case and the collecting job, then starts over with
     * empty results. loadedCount and competitionFilters are left unchanged.
     */
    private fun reset() {
        baseEventUseCase.cancel(primaryResult)
        baseEventUseCase.cancel(secondaryResult)
        fetchJob?.cancel()
        fetchJob = null
        primaryResult   = CompetitionResult()
        secondaryResult = CompetitionResult()
    }

    private fun selectTournament(tournament: Tournament) {
        // Choosing the tournament that is already selected does nothing.
        if (state.value.tournament != tournament) {
            mutableState.update {
                it.copy(tournament = tournament)
            }
            // Each group is changed in place through apply, and only groups whose tournaments list
            // contains the chosen id get a new selectedTournament and re-selected event markets.
            val competitions = state.value.competitions
                .map { pair ->
                    pair.copy(
                        first = pair.first?.apply {
                            if (tournaments.find { it.id == tournament.id } != null) {
                                selectedTournament = state.value.tournament
                                events.selectTournamentMarkets(tournament.id, resources)
                            }
                        }
                    )
                }
            mutableState.update {
                it.copy(competitions = competitions)
            }
        }
    }

    private fun fetchData(index: Int, ids: List<String>) {
        competitionFilters = emptyList()
        // Only one combine collection runs at a time, because the previous one is cancelled before
        // the new one starts.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            // Loading is shown only when nothing is on screen yet, so a refetch keeps the old
            // content visible.
            if (state.value.competitions.isEmpty())
                mutableState.update {
                    state.value.copy(state = UiState.Loading)
                }
            val pages = PageList.of(index)
            // combine emits each time either flow emits, pairing the latest value from each.
            combine(
                baseEventUseCase.fetchSecondary(ids, state.value.language),
                baseEventUseCase.fetchPrimary(
                    ids, PageList.count(pages), pages, PageList.label(), state.value.language
                )
            ) { secondary, primary ->
                when {
                    // An error in the secondary result takes precedence over an error in the
                    // primary result.
                    secondary is DomainApiResult.Error -> secondary
                    primary is DomainApiResult.Error -> primary
                    else -> {
                        val primaryData = (primary as DomainApiResult.Success<CompetitionResult>).data
                        val filters = primaryData.competitions.map { it.id to it.isSelected }
                        if (competitionFilters.isEmpty())
                            competitionFilters = filters
                        // Records the totals of the results being replaced, not the new ones. With
                        // 3 primary and 2 secondary before and the same sizes now, the collector
                        // sees 5 equals 5 and treats the emission as bringing nothing new.
                        loadedCount = primaryResult.competitions.size + secondaryResult.competitions.size
                        primaryResult = primaryData
                        val primaryKeys = primaryData.competitions.asSequence()
                            .map { it.groupId to it.position }
                            .distinct()
                        val tournaments = primaryData.tournaments.toTournamentList()
                        // Keeps the current tournament when its code is non-empty. Otherwise it
                        // takes the first listed tournament, and otherwise a default one.
                        val tournament = state.value.tournament
                            .takeIf { it.code.isNotEmpty() } ?: tournaments.firstOrNull()
                        ?: Tournament()
                        // Keyed by groupId, and if a groupId repeats, the last group wins.
                        val groups = primaryData.toCompetitionGroups(
                            tournament, pageKey = index.toString(), resources = resources
                        ).associateBy { it.groupId }

                        val secondaryData = (secondary as DomainApiResult.Success<CompetitionResult>).data
                        secondaryResult = secondaryData
                        // In the merge below, primary keys come first, so a group keeps its
                        // primary position. Primary (g1,2),(g2,1) plus secondary (g1,5),(g3,0)
                        // gives g3, g2, g1, and either side of a pair is null when that group is
                        // absent from one result.
                        val points = secondaryData.toPointsMap(state.value.language)
                        // Merge both result sets per group, ordered by position
                        val competitions = (primaryKeys + secondaryData.competitions.asSequence()
                            .map { it.groupId to it.position }
                            .distinct())
                            .distinctBy { (groupId, _) -> groupId }
                            .sortedBy { it.second }
                            .map { (groupId, _) -> groups[groupId] to points[groupId] }
                            .toList()
                        // Tournaments are dropped when no group was built. A refetch is requested
                        // when this emission's filters differ from the first ones seen.
                        DomainApiResult.Success(
                            CombineResult(
                                competitions      = competitions,
                                tournaments       = tournaments.takeIf { groups.isNotEmpty() }.orEmpty(),
                                tournament        = tournament,
                                shouldFetchMore   = competitionFilters.isNotEmpty() && competitionFilters != filters
                            )
                        )
                    }
                }
            }.collect { result ->
                when (result) {
                    is DomainApiResult.Error -> {
                        mutableState.update {
                            it.copy(state = UiState.Error())
                        }
                    }
                    is DomainApiResult.Success -> {
                        // Nothing new was loaded since the last emission
                        if (state.value.competitions.isNotEmpty() &&
                            loadedCount == primaryResult.competitions.size + secondaryResult.competitions.size
                        ) {
                            // For this tournament code, the selection is re-applied to the
                            // existing groups in place, without emitting a new state.
                            if ("-11" == state.value.tournament.code) {
                                state.value.competitions
                                    .map { it.first }
                                    .filterNotNull()
                                    .applyTournamentSelection(state.value.tournament.id, resources)
                            }
                        } else {
                            // Records the new totals so the next identical emission is skipped.
                            loadedCount = primaryResult.competitions.size + secondaryResult.competitions.size
                            if (result.data.competitions.isEmpty())
                                mutableState.update {
                                    it.copy(state = UiState.Empty, competitions = emptyList())
                                }
                            else
                                mutableState.update {
                                    it.copy(
                                        state = UiState.Content,
                                        competitions = result.data.competitions,
                                        tournaments  = result.data.tournaments.asImmutableList(),
                                        tournament   = result.data.tournament
                                    )
                                }
                        }
                        if (result.data.shouldFetchMore)
                            // The new fetch clears competitionFilters and cancels the job running
                            // this collector, then starts a fresh collection.
                            fetchData(index, ids)
                    }
                }
            }
        }
    }

    /**
     * Public entry point, and every UI action goes through this dispatch.
     */
    fun onEvent(event: MultipleCompetitionsEvent) {
        when (event) {
            is MultipleCompetitionsEvent.Fetch              -> fetchData(event.pageIndex, event.ids)
            is MultipleCompetitionsEvent.SelectTournament   -> selectTournament(event.tournament)
            is MultipleCompetitionsEvent.Reset              -> reset()
        }
    }
}
