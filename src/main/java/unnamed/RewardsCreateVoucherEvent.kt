/*
 * Fixed analytics event recording voucher creation, tagged with the value LOBBY.
 */
package unnamed

internal class RewardsCreateVoucherEvent : AnalyticsEvent(
    category = "REWARDS",
    eventKey = "REWARDS_CREATE_VOUCHER",
    params = mapOf(
        "VALUE" to "LOBBY"
    ))
