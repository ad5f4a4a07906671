/*
 * Analytics event that marks the lobby as a screen, keyed SCREEN_LOBBY.
 */
package unnamed

internal class LobbyScreen : AnalyticsEvent(eventKey = "SCREEN_LOBBY", isScreen = true)
