/*
 * Holds a snapshot of the search screen's state as one immutable value: loading and search status,
 * the lists of suggestions, events, competitions and bets, the sport and section chip selections,
 * and the callbacks the screen invokes. A caller changes the state by building a new instance,
 * usually with copy. Code that renders the state reads the fields and calls the lambdas, such as
 * search or setSelectedSportChip.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf

import kotlinx.collections.immutable.ImmutableList

/**
 * With no arguments it is idle and not searching, with empty lists, default chips, an empty term
 * and no-op callbacks. The generated equals also compares the function fields, so two states whose
 * lambdas are different instances are unequal even when all their data matches.
 */
data class SearchUiState(
    val loadingState: LoadingState = LoadingState.Idle,
    val searchState: SearchStatus = SearchStatus.NOT_SEARCHING,
    val popularSearches: ImmutableList<String> = persistentListOf(),
    val quickLinks: ImmutableList<PopularsModel> = persistentListOf(),
    val populars: ImmutableList<PopularsModel> = persistentListOf(),
    val liveEvents: ImmutableList<EventUiModel> = persistentListOf(),
    val upcomingEvents: ImmutableList<EventUiModel> = persistentListOf(),
    val competitionList: List<Competition> = emptyList(),
    val betList: List<Bet3> = emptyList(),
    val sportChips: ImmutableList<ChipModel> = persistentListOf(),
    val selectedSportChip: ChipModel = ChipModel(),
    val setSelectedSportChip: (chipName: String) -> Unit = {},
    val sectionChips: ImmutableList<ChipModel> = persistentListOf(),
    val selectedSectionChip: ChipModel = ChipModel(),
    val setSelectedSectionChip: (sectionId: String) -> Unit = {},
    val sectionPerSportList: List<SportSection> = emptyList(),
    val addSearchTermToRecentSearches: (searchTerm: String) -> Unit = {},
    val search: (searchTerm: String) -> Unit = {},
    val searchTerm: String = "",
) {
    // betList is printed right after competitionList, without a label of its own
    override fun toString(): String =
        "SearchUiState(loadingState=$loadingState, searchState=$searchState, popularSearches=$popularSearches, " +
            "quickLinks=$quickLinks, populars=$populars, liveEvents=$liveEvents, upcomingEvents=$upcomingEvents, " +
            "competitionList=$competitionList$betList, sportChips=$sportChips, " +
            "selectedSportChip=$selectedSportChip, setSelectedSportChip=$setSelectedSportChip, " +
            "sectionChips=$sectionChips, selectedSectionChip=$selectedSectionChip, " +
            "setSelectedSectionChip=$setSelectedSectionChip, sectionPerSportList=$sectionPerSportList, " +
            "addSearchTermToRecentSearches=$addSearchTermToRecentSearches, search=$search, " +
            "searchTerm=$searchTerm)"
}
