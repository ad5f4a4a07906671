/*
 * Analytics event for the past draws lobby, sent under a fixed event key.
 */
package unnamed

class PastDrawsLobbyDestination : AnalyticsEvent(eventKey = "PAST_DRAWS_LOBBY")
