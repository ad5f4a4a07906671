package unnamed

/**
 * Minutes and seconds are held as text, and bets as a count.
 */
data class FireblazeCountdownUiState(
    val themeUiState: TimerThemeUiState,
    val minutes: ValueProvider<String>,
    val seconds: ValueProvider<String>,
    val bets: ValueProvider<Int>,
)
