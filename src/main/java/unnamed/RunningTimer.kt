package unnamed

/**
 * Each unit is kept as display text and as a numeric value.
 */
data class RunningTimer(
    val hours: String,
    val hoursValue: Long,
    val minutes: String,
    val minutesValue: Long,
    val seconds: String,
    val secondValue: Long,
    val nextDraw: String,
    val activeDrawExists: Boolean
)

/** The running games' countdown's name for its tick (hours, minutes and seconds as text and value, the next draw's time). */
typealias RunningGameCountdown = RunningTimer
