package unnamed

/** What the sportsbook's home is told: its first load, and that the bet slip was reset. */
sealed interface HomeEvent {
    data object Initial : HomeEvent

    data object BetSlipReset : HomeEvent
}
