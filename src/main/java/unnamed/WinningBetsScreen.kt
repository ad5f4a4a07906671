/*
 * Analytics event for the winning bets screen, reported under key SCREEN_WINNING_BETS.
 */
package unnamed

class WinningBetsScreen : AnalyticsEvent(
    eventKey = "SCREEN_WINNING_BETS",
    isScreen = true
)
