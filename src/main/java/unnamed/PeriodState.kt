package unnamed

/** The clock of an event or period: its state, period and the seconds played, as last reported. */
data class PeriodState(
    val state: String?,
    val periodText: Int?,
    val secondsPlayedText: String?,
    val secondsPlayedTextLast: String?,
)
