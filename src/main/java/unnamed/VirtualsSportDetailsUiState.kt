/*
 * Groups the virtuals sport details state into Compose MutableState holders, together with a
 * footer StateFlow and an onEvent callback that takes VirtualAction values.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * appFooter and onEvent have no defaults and must be supplied. copy() creates a new instance that
 * still shares these same MutableState objects, so a write through either copy is visible to both.
 */
data class VirtualsSportDetailsUiState(
    val appFooter: StateFlow<AppFooterUi?>,
    val livestream: MutableState<VirtualStream?> = mutableStateOf(null),
    val mainChips: MutableState<ImmutableList<ChipModel>> = mutableStateOf(persistentListOf()),
    val selectedChip: MutableState<ChipModel> = mutableStateOf(ChipModel()),
    val eventsChips: MutableState<List<ChipUiItem>> = mutableStateOf(emptyList()),
    val selectedEvent: MutableState<EventUiModel?> = mutableStateOf(null),
    val onEvent: (VirtualAction) -> Unit,
    val loadingState: MutableState<LoadingState> = mutableStateOf(LoadingState.Loading)
)
