/*
 * Analytics event in the REGISTRATION category that carries the given string as its REWARD
 * parameter.
 */
package unnamed

class RewardSwitchRegistration(
    value: String
) : AnalyticsEvent(
    category = "REGISTRATION",
    eventKey = "ONBRDNG_OPAP_REWARDS_SWITCH",
    params = mapOf(
        "REWARD" to value,
    )
)
