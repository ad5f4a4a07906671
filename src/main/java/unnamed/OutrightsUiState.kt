package unnamed

/**
 * Starts in LoadState2.Loading with no chips or error, data expanded and scroll position 0; both
 * expansion maps start empty.
 */
data class OutrightsUiState(
    val sportChipError: LoadState2.Error? = null,
    val loadingState: LoadState2 = LoadState2.Loading,
    val sportChips: ListSlice<ChipModel> = emptyPersistentList(),
    val selectedSportChip: ChipModel = ChipModel(),
    val outrights: CompetitionEventsOutrightsModel = CompetitionEventsOutrightsModel(),
    val outrightMarketsExpandedStateMap: EventIdLookup<String, Boolean> = emptyMap<String, Boolean>().toPersistentMap(),
    val outrightEventsExpandedStateMap: EventIdLookup<String, Boolean> = emptyMap<String, Boolean>().toPersistentMap(),
    val dataExpanded: Boolean = true,
    val isLoading: Boolean = false,
    val language: String = "",
    val scrollToPosition: Int = 0
)
