/*
 * Parameterless analytics event with a fixed EuroJackpot category and key.
 */
package unnamed

class EuroJackpotSelectStatsEvent() : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_SELECT_STATS"
)
