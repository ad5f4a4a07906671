/*
 * Analytics event carrying the fixed key PAST_DRAWS_KINO_LOBBY and no other data.
 */
package unnamed

class PastDrawsKinoLobby() : AnalyticsEvent(eventKey = "PAST_DRAWS_KINO_LOBBY")
