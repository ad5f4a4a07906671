/*
 * Analytics event for replaying a Kino lobby bet, carrying the given value.
 */
package unnamed

class ReplayBetKinoLobbyEvent(value: String) : AnalyticsEvent(
    category = "POWERSPIN",
    eventKey = "REPLAY_BET_KINO_LOBBY",
    params = mapOf("VALUE" to value)
)
