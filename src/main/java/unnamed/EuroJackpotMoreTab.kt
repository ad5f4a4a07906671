/*
 * Analytics event for the Eurojackpot bottom navigation "more" tab.
 */
package unnamed

class EuroJackpotMoreTab : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_BOTTOM_NAV_MORE"
)
