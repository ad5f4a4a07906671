/*
 * Holds one calendar event: id, type, Long start and end, optional description and game.
 */
package unnamed

data class LoyaltyCalendarEvent(
    val id: String,
    val dateStart: Long,
    val dateEnd:Long,
    val type: String,
    val description: String?,
    val game: String?
)
