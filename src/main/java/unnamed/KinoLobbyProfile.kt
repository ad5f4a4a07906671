/*
 * Analytics event with key PROFILE_KINO_LOBBY and no category given here.
 */
package unnamed

class KinoLobbyProfile : AnalyticsEvent(eventKey = "PROFILE_KINO_LOBBY")
