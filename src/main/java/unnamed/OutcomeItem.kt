/*
 * Holds an outcome's competition, event and sport details. Every field defaults to an empty string
 * or false.
 */
package unnamed

data class OutcomeItem(
    val competitionName: String = "",
    val eventName: String = "",
    val isOutright: Boolean = false,
    val startDate: String = "",
    val id: String = "",
    val parentId: String = "",
    val eventId: String = "",
    val sportId: String = "",
    val sportName :String = "",
)
