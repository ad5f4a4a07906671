package unnamed

/** One chip of the next-24h coupon's time ranges: the range and its label. */
data class NextDuration(
    val key: TimeRange,
    val name: String,
)
