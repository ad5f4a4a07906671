package unnamed

/**
 * The Kino lobby's offers item of its action bar, as its neighbours report theirs.
 */
class ScreenEventKinoLobby : AnalyticsEvent(eventKey = "OFFERS_KINO_LOBBY")
