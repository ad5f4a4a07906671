/*
 * Logs a tap on the Eurojackpot statistics bottom navigation item.
 */
package unnamed

class EurojackpotStatsNavItem : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_BOTTOM_NAV_STATS"
)
