/*
 * An AnalyticsEvent with a fixed category and event key, taking no constructor arguments.
 */
package unnamed

class LeaderboardAction : AnalyticsEvent(
    category = "PS_COMMUNITY",
    eventKey = "PSC_LEADERBOARD_TAB_LEADERBOARD"
)
