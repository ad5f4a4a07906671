/*
 * Analytics event with the fixed key CHECK_WINNINGS_LOBBY and no category.
 */
package unnamed

class CheckWinningsLobbyEvent: AnalyticsEvent(
    eventKey = "CHECK_WINNINGS_LOBBY"
)
