/*
 * Holds one team's match display state; cards, corners, serving and period scores are Compose
 * snapshot state, so readers recompose on change.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * copy() reuses the same state holders, so changes made through a copy also reach the original.
 */
data class TeamUiModel(
    val id: String = "",
    val name: String = "",
    val redCards: MutableState<Int> = mutableIntStateOf(0),
    val yellowCards: MutableState<Int> = mutableIntStateOf(0),
    val yellowRedCards: MutableState<Int> = mutableIntStateOf(0),
    val corners: MutableState<Int> = mutableIntStateOf(0),
    val isServing: MutableState<Boolean> = mutableStateOf(false),
    val score: ScoreUiModel? = ScoreUiModel(),
    val participantName: String = "",
    val periodScoreMap: SnapshotStateMap<String, String> = mutableStateMapOf(),
)
