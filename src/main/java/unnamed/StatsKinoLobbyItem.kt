/*
 * Analytics event keyed STATS_KINO_LOBBY, passing only the event key to AnalyticsEvent.
 */
package unnamed

internal class StatsKinoLobbyItem : AnalyticsEvent(eventKey = "STATS_KINO_LOBBY")
