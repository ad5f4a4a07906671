package unnamed

/**
 * An analytics event with fixed group and type strings and no parameters.
 */
class BigWinnabilityEvent : AnalyticsEvent(
    group = "BIG_WINNABILITY",
    type = "WALLET_BW_PARTICIPATE"
)
