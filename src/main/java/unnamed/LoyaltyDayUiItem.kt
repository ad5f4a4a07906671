/*
 * Immutable holder for one day's display strings, Long start and end values, and two flags.
 */
package unnamed

data class LoyaltyDayUiItem(
    val dayDate: String,
    val monthDate: String,
    val dateStart: Long,
    val dateEnd: Long,
    val hasEvent: Boolean,
    val isToday: Boolean,
)
