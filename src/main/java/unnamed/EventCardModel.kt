/*
 * Holds event cards and their id strings, each nullable, default empty.
 */
package unnamed

data class EventCardModel(
    val cards: List<EventCardItem>? = emptyList(),
    val cardIds: List<String>? = emptyList()
)
