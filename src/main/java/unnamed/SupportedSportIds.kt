package unnamed

/**
 * The sports whose clock moves only with the game's ALL period (EventUpdateCollector).
 */
object SupportedSportIds {
/**
 * Stored as strings, so compare them against string ids, not numeric ones.
 */
val sportIds: List<String> = listOf(
    Sport.Football.sportId.toString(),
    Sport.HandBall.sportId.toString(),
    Sport.RugbyUnion.sportId.toString(),
    Sport.RugbyLeague.sportId.toString()
)
}
