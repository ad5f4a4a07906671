/*
 * Declares the analytics event for the leaderboard prizes tab.
 */
package unnamed

internal class LeaderboardPrizesTab : AnalyticsEvent(category = "PS_COMMUNITY", eventKey = "PSC_LEADERBOARD_TAB_PRIZES")
