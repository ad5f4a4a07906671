package unnamed

/** One day (or group of days) of a frequency mission: its label and status. */
data class FrequencyItem(
    val name: String,
    val status: FrequencyStatus,
)

/** The code's other names for a frequency day and its status. */
typealias FrequencyModel = FrequencyItem
typealias FrequencyEntry = FrequencyItem
typealias FrequencyStatusUi = FrequencyStatus
