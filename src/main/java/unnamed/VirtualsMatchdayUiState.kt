/*
 * Holds the state of a virtuals matchday screen: a read-only footer flow, Compose MutableState
 * holders that composables read and are recomposed by when changed, and callbacks for sending
 * intents and looking up events by id.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.collections.immutable.persistentListOf

/**
 * Only appFooter, onEvent, virtualUiItem, getEventFromEventId and matchDayCode have no default.
 * copy() reuses the same MutableState holders rather than new ones.
 */
data class VirtualsMatchdayUiState(
    val appFooter: StateFlow<AppFooterUi?>,
    val mainChipsList: MutableState<ListSlice<ChipModel>> = mutableStateOf(persistentListOf()),
    val selectedChip: MutableState<ChipModel> = mutableStateOf(ChipModel()),
    val livestream: MutableState<VirtualStream?> = mutableStateOf(null),
    val onEvent: (VirtualsIntent) -> Unit,
    val roundTitle: MutableState<StringResource?> = mutableStateOf(null),
    val roundEndingTimestamp: MutableState<Long?> = mutableStateOf(null),
    val chipsUi: MutableState<List<Pair<ChipUiItem, List<ChipUiItem>>>> = mutableStateOf(emptyList()),
    val virtualUiItem: MutableState<SectionConfig?>,
    val getEventFromEventId: (String) -> EventUiModel?,
    val matchDayCode: String,
    val loadingState: MutableState<LoadingState> = mutableStateOf(LoadingState.Loading),
)
