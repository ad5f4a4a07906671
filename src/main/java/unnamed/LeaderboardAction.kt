package unnamed

/**
 * Has no fields of its own; the action and event strings are fixed.
 */
class LeaderboardAction : AnalyticsEvent(
    action = "PS_COMMUNITY",
    event = "PSC_LEADERBOARD_TAB_LEADERBOARD"
)
