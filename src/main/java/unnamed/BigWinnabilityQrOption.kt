package unnamed

/**
 * Each instance reports the same fixed screen and sub-screen pair.
 */
class BigWinnabilityQrOption : AnalyticsEvent(
    screen = "BIG_WINNABILITY",
    subScreen = "BET_BW_SHOW_QR",
)
