/*
 * Defines an analytics event marked as a screen, with a fixed key.
 */
package unnamed

class KinoLobbyScreen : AnalyticsEvent(eventKey = "SCREEN_KINO_LOBBY", isScreen = true)
