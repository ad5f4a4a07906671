/*
 * Missions screen state, held in observable Compose holders that recompose readers when they
 * change, plus callbacks for refresh, inactive missions and barcodes.
 */
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import unnamed.ComponentStyle as Mission

/**
 * activeMissions defaults to null, which differs from an empty list; the other holders start as
 * empty or false.
 */
data class MissionsUiState(
    val activeMissions: SnapshotStateList<Mission>? = null,
    val inactiveMissions: MutableState<List<Mission>> = mutableStateOf(emptyList()),
    val isLoading: MutableState<Boolean> = mutableStateOf(false),
    val isUserBanned: MutableState<Boolean> = mutableStateOf(false),
    val onPullToRefresh: () -> Unit,
    val onInactiveMissionsClicked: (Boolean) -> Unit,
    val onShowBarcodesButtonClicked: (String) -> Unit
)
