package unnamed

/**
 * Takes no parameters; the screen and event names are fixed.
 */
class EurojackpotStatsNavItem : AnalyticsEvent(
    screenName = "EUROJACKPOT",
    eventName = "EJ_BOTTOM_NAV_STATS"
)
