/*
 * A fixed analytics event with constant category, key and one parameter, and no constructor
 * arguments.
 */
package unnamed

class RewardsCreateVoucherConfig : AnalyticsEvent(
    category = "REWARDS",
    eventKey = "REWARDS_CREATE_VOUCHER",
    params = mapOf("VALUE" to "MY_REWARDS")
)
