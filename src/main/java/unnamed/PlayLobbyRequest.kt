/*
 * Analytics event that passes only the PLAY_LOBBY event key.
 */
package unnamed

class PlayLobbyRequest : AnalyticsEvent(
    eventKey = "PLAY_LOBBY"
)
