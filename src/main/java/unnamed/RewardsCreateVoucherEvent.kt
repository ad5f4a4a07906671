package unnamed

/**
 * Takes no parameters, so every instance reports identical category, action and lobby value.
 */
internal class RewardsCreateVoucherEvent : AnalyticsEvent(
    eventCategory = "REWARDS",
    eventAction = "REWARDS_CREATE_VOUCHER",
    data = mapOf(
        "VALUE" to "LOBBY"
    ),
)
