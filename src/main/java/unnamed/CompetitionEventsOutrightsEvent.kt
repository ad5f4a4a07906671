/*
 * Holds one competition event with its start date and outright markets.
 */
package unnamed

data class CompetitionEventsOutrightsEvent(
    val eventId: String,
    val eventName: String,
    val regionDrilldownTagId: String,
    val startDate: String,
    val markets: List<Market2>,
)
