/*
 * Groups the lobby's mission UI state in Compose snapshot holders. Editing items or setting a flag
 * notifies readers in place. By default each instance starts with an empty list and all flags
 * false.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class LobbyMissionUiState(
    val items: SnapshotStateList<LobbyItem> = mutableStateListOf(),
    val showMissionTooltip: MutableState<Boolean> = mutableStateOf(value = false),
    val showMissionsFab: MutableState<Boolean> = mutableStateOf(value = false),
    val showGiftFab: MutableState<Boolean> = mutableStateOf(value = false),
)
