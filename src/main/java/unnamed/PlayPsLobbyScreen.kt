package unnamed

/**
 * Only the event key is set; everything else keeps AnalyticsEvent's defaults.
 */
class PlayPsLobbyScreen(): AnalyticsEvent(
    eventKey = "PLAY_PS_LOBBY"
)
