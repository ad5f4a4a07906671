package unnamed

/** One day (or group of days) of a frequency mission: its label and status. */
data class FrequencyItem(
    val name: String,
    val status: FrequencyStatus,
)
