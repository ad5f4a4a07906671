/*
 * Analytics event built from two fixed strings passed to AnalyticsEvent unchanged.
 */
package unnamed

class CommunityLeaderboardAllTimeTab : AnalyticsEvent(
    "PS_COMMUNITY",
    "PSC_LEADERBOARD_TAB_ALLTIME"
)
