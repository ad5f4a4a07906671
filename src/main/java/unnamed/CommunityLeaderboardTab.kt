/*
 * Analytics event with fixed category and key, and no extra parameters.
 */
package unnamed

class CommunityLeaderboardTab : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_STORE_TAB_LEADERBOARD")
