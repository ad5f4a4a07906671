package unnamed

/** What the sportsbook's home is told: its load, which its host (RetailScreen) sends on entry and in each new language. */
sealed interface HomeEvent {
    data object Initial : HomeEvent
}
