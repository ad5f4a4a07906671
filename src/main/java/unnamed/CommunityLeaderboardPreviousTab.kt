package unnamed

/**
 * Analytics event with a fixed customer id and event code.
 */
class CommunityLeaderboardPreviousTab : AnalyticsEvent(
    customerId = "PS_COMMUNITY",
    eventCode = "PSC_LEADERBOARD_TAB_PREVIOUS",
)
