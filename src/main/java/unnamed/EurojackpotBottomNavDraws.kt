/*
 * Analytics event with a fixed category and key and no parameters.
 */
package unnamed

class EurojackpotBottomNavDraws : AnalyticsEvent(
    category = "EUROJACKPOT",
    eventKey = "EJ_BOTTOM_NAV_DRAWS"
)
