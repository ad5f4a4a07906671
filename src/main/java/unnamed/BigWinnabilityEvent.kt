/*
 * Analytics event with a fixed category and event key, passing no params.
 */
package unnamed

class BigWinnabilityEvent : AnalyticsEvent(
    category = "BIG_WINNABILITY",
    eventKey = "WALLET_BW_PARTICIPATE"
)
