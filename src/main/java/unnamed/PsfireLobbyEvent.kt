/*
 * Analytics event whose event key is the fixed string PLAY_PSFIRE_LOBBY.
 */
package unnamed

class PsfireLobbyEvent : AnalyticsEvent(
    eventKey = "PLAY_PSFIRE_LOBBY"
)
