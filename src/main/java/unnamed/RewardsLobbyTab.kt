package unnamed

/**
 * Every instance carries the same fixed category and event name.
 */
class RewardsLobbyTab : AnalyticsEvent(
    eventCategory = "REWARDS",
    eventName = "LOBBY_REWARDS_TIER"
)
