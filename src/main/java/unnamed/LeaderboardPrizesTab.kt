package unnamed

/**
 * Event type and context are fixed; instances carry no further data.
 */
internal class LeaderboardPrizesTab : AnalyticsEvent(eventType = "PS_COMMUNITY", context = "PSC_LEADERBOARD_TAB_PRIZES")
