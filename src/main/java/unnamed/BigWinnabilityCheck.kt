package unnamed

/**
 * #### BIG_WINNABILITY => BW_CHECK_WINNINGS
 */
internal class BigWinnabilityCheck : AnalyticsEvent(
    category = "BIG_WINNABILITY",
    eventKey = "BW_CHECK_WINNINGS")
