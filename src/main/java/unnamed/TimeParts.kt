package unnamed

/** The time left on a mission, as its timer shows it. */
data class TimeParts(
    val days: String = "0",
    val hours: String,
    val minutes: String,
    val seconds: String = "0",
)

/** The code's other name for the time left on a trigger mission. */
typealias MissionCountdown = TimeParts
