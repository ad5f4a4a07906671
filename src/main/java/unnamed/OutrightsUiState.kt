package unnamed

import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toPersistentMap

/**
 * Starts in LoadingState.Loading with no chips or error, data expanded and scroll position 0; both
 * expansion maps start empty.
 */
data class OutrightsUiState(
    val sportChipError: LoadingState.Error? = null,
    val loadingState: LoadingState = LoadingState.Loading,
    val sportChips: ListSlice<ChipModel> = emptyPersistentList(),
    val selectedSportChip: ChipModel = ChipModel(),
    val outrights: CompetitionEventsOutrightsModel = CompetitionEventsOutrightsModel(),
    val outrightMarketsExpandedStateMap: ImmutableMap<String, Boolean> = emptyMap<String, Boolean>().toPersistentMap(),
    val outrightEventsExpandedStateMap: ImmutableMap<String, Boolean> = emptyMap<String, Boolean>().toPersistentMap(),
    val dataExpanded: Boolean = true,
    val isLoading: Boolean = false,
    val language: String = "",
    val scrollToPosition: Int = 0
)
