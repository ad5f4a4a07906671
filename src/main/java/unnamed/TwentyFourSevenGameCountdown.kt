package unnamed

/**
 * One tick of a 24/7 game's countdown to its next draw: each unit as display text and as a
 * number, and the time of day of the next draw.
 */
data class TwentyFourSevenGameCountdown(
    val hoursText: String,
    val hours: Long,
    val minutesText: String,
    val minutes: Long,
    val secondsText: String,
    val seconds: Long,
    val nextDraw: String,
    val days: Long = 0L,
)

/** The dashboard's name for a 24/7 countdown tick. */
typealias TwentyFourSevenTimer = TwentyFourSevenGameCountdown
