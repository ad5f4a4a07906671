/*
 * Describes one bet area, with its game type, chosen parts, multiplier, quick pick flag and cost.
 */
package unnamed

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.UUID

/**
 * Each instance gets a fresh random id unless one is passed, and selections is a Compose state
 * list, so edits to it trigger recomposition.
 */
data class FireblazePlayBetAreaUiItem(
    val id: String = UUID.randomUUID().toString(),
    val gameType: GameType,
    val selections: SnapshotStateList<AreaPart> = mutableStateListOf(),
    val multiplier: Int,
    val quickPick: Boolean,
    val cost: Double
)
