package unnamed

/**
 * One popular bet as the home lists it: the event's first market and that market's first outcome.
 */
data class MatchItem(
    val betFlag: String,
    val betName: String,
    val matchName: String,
    val roleName: OutcomeUiModel?,
    val matchId: String,
    val sportId: String,
    val sportName: String,
    val status: SportEventStatus,
)
