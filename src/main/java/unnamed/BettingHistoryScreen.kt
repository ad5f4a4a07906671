/*
 * Analytics event for the betting history screen, flagged as a screen view.
 */
package unnamed

class BettingHistoryScreen :
    AnalyticsEvent(eventKey = "SCREEN_BETTING_HISTORY", isScreen = true)
