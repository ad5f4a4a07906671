package unnamed

/**
 * This event takes no parameters, so every instance reports the same id and name.
 */
internal class PowerspinFireStats(
) : AnalyticsEvent(
    eventId = "POWERSPIN_ON_FIRE",
    eventName = "PSFIRE_STATS_DELAYS"
)
