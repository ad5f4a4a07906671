/*
 * Commentary screen state; periodFactMap is a Compose snapshot map, so composables reading it see
 * writes, and each construction without that argument makes a new map.
 */
package unnamed

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

data class CommentaryUiModel(
    val id: String? = "",
    val participants: List<TeamModel>? = listOf(),
    val clock: PeriodState? = PeriodState("", 0, "", ""),
    val facts: List<FactUiModel>? = listOf(),
    var periods: List<Period2>? = listOf(),
    val periodFactMap: SnapshotStateMap<String, String> = mutableStateMapOf(),
)
