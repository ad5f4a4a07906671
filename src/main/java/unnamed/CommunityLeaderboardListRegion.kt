/*
 * Analytics event with a fixed category and event key and no parameters.
 */
package unnamed

class CommunityLeaderboardListRegion : AnalyticsEvent(
        category = "PS_COMMUNITY",
        eventKey = "PSC_LEADERBOARD_LIST_REGION"
)
