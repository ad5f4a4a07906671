/*
 * Holds a loyalty calendar's title, start and end values, images, colors, events and games; every
 * field may be null.
 */
package unnamed

data class LoyaltyCalendar(
    val title: String?,
    val dateStart: Long?,
    val dateEnd: Long?,
    val images: LoyaltyCalendarImages?,
    val colors: LoyaltyCalendarColors?,
    val events: List<LoyaltyCalendarEvent>?,
    val games: List<String>?
)
