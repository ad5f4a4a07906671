package unnamed

data class SearchUiState(
    val loadingState: LoadingState = LoadingState.Idle,
    val searchState: SearchStatus = SearchStatus.NOT_SEARCHING,
    val popularSearches: ChipListState<String> = persistentListOf(),
    val quickLinks: ChipListState<QuickLink> = persistentListOf(),
    val populars: ChipListState<QuickLink> = persistentListOf(),
    val liveEvents: ChipListState<Event3> = persistentListOf(),
    val upcomingEvents: ChipListState<Event3> = persistentListOf(),
    val competitionList: List<Competition> = emptyList(),
    val betList: List<Bet3> = emptyList(),
    val sportChips: ChipListState<Chip> = persistentListOf(),
    val selectedSportChip: Chip = Chip(),
    val setSelectedSportChip: (chipName: String) -> Unit = {},
    val sectionChips: ChipListState<Chip> = persistentListOf(),
    val selectedSectionChip: Chip = Chip(),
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
