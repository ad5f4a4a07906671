package unnamed

/**
 * Only the category is set; the screen name is left to AnalyticsEvent's default.
 */
class PlayPsLobbyScreen(): AnalyticsEvent(
    _screenCategories = "PLAY_PS_LOBBY"
)
