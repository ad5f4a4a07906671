/*
 * Holds a countdown's theme plus observable minute, second and bet count state.
 */
package unnamed

import androidx.compose.runtime.State

data class FireblazeCountdownUiState(
    val themeUiState: TimerThemeUiState,
    val minutes: State<String>,
    val seconds: State<String>,
    val bets: State<Int>,
)
