/*
 * Request parameters for fetching event cards; the sport id may be null.
 */
package unnamed

data class EventCardsApiRequest(
    val sportId: String?,
    val language: String,
    val page: String,
)
