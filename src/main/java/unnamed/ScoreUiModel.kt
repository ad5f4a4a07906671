/*
 * Groups four texts for a score display, each held in its own MutableState that starts empty, so
 * each can change separately.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

data class ScoreUiModel(
    val score: MutableState<String> = mutableStateOf(""),
    val set: MutableState<String> = mutableStateOf(""),
    val games: MutableState<String> = mutableStateOf(""),
    val points: MutableState<String> = mutableStateOf(""),
)
