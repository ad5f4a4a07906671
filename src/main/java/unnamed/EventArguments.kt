/*
 * Bundles an event's status and id with a preselected market collection, which defaults to NONE.
 */
package unnamed

data class EventArguments(
    val type: SportEventStatus,
    val id: String,
    val preSelectedMarketCollection: String = "NONE"
)
