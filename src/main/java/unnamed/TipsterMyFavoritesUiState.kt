/*
 * Keeps Compose snapshot state for a list of betting slips, together with the toggle, button and
 * navigation state that the UI reads and changes in place.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

data class TipsterMyFavoritesUiState(
    val selectAllToggleEnabled: MutableState<Boolean> = mutableStateOf(false),
    val items: SnapshotStateList<BettingSlip> = mutableStateListOf(),
    val playBtnText: MutableState<Int> = mutableIntStateOf(R.string.xr),
    val playBtnEnabled: MutableState<Boolean> = mutableStateOf(false),
    val navigateToOB: MutableState<Unit?> = mutableStateOf(null),
) {
    /**
     * Recomputed on every access by filtering items on each slip's isSelected state, so the result
     * reflects the current selections and is never cached.
     */
    val selectedItems: List<BettingSlip>
        get() = items.filter { it.isSelected.value }
    /**
     * True only when two or more slips are selected, and it filters items again each time it is
     * read.
     */
    val hasMultipleSelected: Boolean
        get() = selectedItems.size > 1
}
