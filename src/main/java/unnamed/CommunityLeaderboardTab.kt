package unnamed

/**
 * Analytics event for the community leaderboard tab, with a fixed category and action.
 */
class CommunityLeaderboardTab : AnalyticsEvent(
    eventCategory = "PS_COMMUNITY",
    eventAction = "PSC_STORE_TAB_LEADERBOARD",
)
