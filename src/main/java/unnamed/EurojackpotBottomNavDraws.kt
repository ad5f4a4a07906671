package unnamed

/**
 * Category and type are fixed; the event carries no per-instance data.
 */
class EurojackpotBottomNavDraws : AnalyticsEvent(
    eventCategory = "EUROJACKPOT",
    eventType = "EJ_BOTTOM_NAV_DRAWS"
)
