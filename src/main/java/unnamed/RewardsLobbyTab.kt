/*
 * Analytics event with category REWARDS and key LOBBY_REWARDS_TIER.
 */
package unnamed

class RewardsLobbyTab : AnalyticsEvent(
    category = "REWARDS",
    eventKey = "LOBBY_REWARDS_TIER"
)
