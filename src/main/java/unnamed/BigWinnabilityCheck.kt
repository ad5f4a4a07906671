package unnamed

/**
 * #### BIG_WINNABILITY => BW_CHECK_WINNINGS
 */
internal class BigWinnabilityCheck : AnalyticsEvent(
    logGroup = "BIG_WINNABILITY",
    eventName = "BW_CHECK_WINNINGS",
)
