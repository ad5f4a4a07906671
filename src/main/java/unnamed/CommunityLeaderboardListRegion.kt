package unnamed

/**
 * Carries no data of its own; only the two event names identify it.
 */
class CommunityLeaderboardListRegion : AnalyticsEvent(
        coreName = "PS_COMMUNITY",
        legacyName = "PSC_LEADERBOARD_LIST_REGION"
)
