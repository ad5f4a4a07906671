/*
 * Analytics event with a fixed category and key; other constructor parameters keep their defaults.
 */
package unnamed

class RewardsScreen() : AnalyticsEvent(
    category = "REWARDS",
    eventKey = "REWARDS_SETTINGS"
)
