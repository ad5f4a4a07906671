package unnamed

/**
 * Every instance reports the same fixed screen name and action.
 */
class BigWinnabilityParticipate : AnalyticsEvent(
    screenName = "BIG_WINNABILITY",
    action = "BET_BW_PARTICIPATE"
)
