package unnamed

/** A competition page's events of one day (CompetitionUiState.competitionEvents, eventsSection), under its date. */
data class EventsDateGroup(
    val title: String,
    val events: ListSlice<EventUiModel>,
)
