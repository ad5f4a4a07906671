package unnamed

/**
 * Category and action are fixed, so every instance reports the same event.
 */
class EuroJackpotSelectStatsEvent() : AnalyticsEvent(
    eventCategory = "EUROJACKPOT",
    eventAction = "EJ_SELECT_STATS"
)
