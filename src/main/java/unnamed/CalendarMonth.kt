package unnamed

data class CalendarMonth(
    val year: Int,
    /**
     * The 1-based month of the year
     */
    val month: Int,
    val numberOfDays: Int,
    /**
     * The number of days from the start of the calendar week to the first day of the month
     */
    val daysFromStartOfWeekToFirstOfMonth: Int,
    /**
     * The UTC time in milliseconds from the epoch of the start of the month
     */
    val startUtcTimeMillis: Long
) {
    internal val endUtcTimeMillis: Long

    init {
        // Last millisecond of the month. A 30-day month adds 2,592,000,000 ms, minus one.
        endUtcTimeMillis = startUtcTimeMillis + numberOfDays * 86400000L - 1
    }

    /**
     * Zero-based index counted from the range's first year. March of the second year gives 14.
     */
    fun monthIndexFrom(years: IntRange): Int {
        return (year - years.first) * 12 + month - 1
    }
}
