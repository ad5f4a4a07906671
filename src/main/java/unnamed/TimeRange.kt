package unnamed

/**
 * Maps each range to a wire string; for example, Next3hours maps to THREE_HOURS.
 */
enum class TimeRange(val timeRange: String) {
    Next24hours("ONE_DAY"),
    Next3hours("THREE_HOURS"),
    Next6hours("SIX_HOURS"),
    Next12hours("TWELVE_HOURS")
}
