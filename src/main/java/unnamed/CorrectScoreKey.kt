package unnamed

/** The side of a team in an event; any role other than home is away (SportsEventMapper). */
enum class CorrectScoreKey {
    HOME,
    AWAY,
}
