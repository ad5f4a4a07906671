/*
 * Home screen state that starts out loading, with no chips and scroll position 0, and an onEvent
 * that must be supplied.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class HomeUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val sportChips: ImmutableList<ChipModel?> = persistentListOf(),
    val deeplinkScrollToPosition: Int = 0,
    val onEvent: (HomeEvent) -> Unit
)
