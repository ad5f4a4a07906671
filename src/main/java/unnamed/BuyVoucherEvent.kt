/*
 * Analytics event for buying a rewards voucher, sending value as VALUE.
 */
package unnamed

class BuyVoucherEvent(value: String): AnalyticsEvent(
    category = "REWARDS",
    eventKey = "REWARDS_BUY_VOUCHER",
    params = mapOf("VALUE" to value)
)
