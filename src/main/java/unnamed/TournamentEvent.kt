package unnamed

/** One event of a tournament's day as the tournament's events dialog lists it (groupByDate). */
data class TournamentEvent(
    val eventName: String,
    val id: String,
    val competitionDrilldownTagId: String,
)
