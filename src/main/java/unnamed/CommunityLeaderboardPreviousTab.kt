/*
 * AnalyticsEvent subclass with fixed arguments, so every instance carries the same two identifier
 * strings.
 */
package unnamed

class CommunityLeaderboardPreviousTab : AnalyticsEvent(
    "PS_COMMUNITY",
    "PSC_LEADERBOARD_TAB_PREVIOUS",
)
