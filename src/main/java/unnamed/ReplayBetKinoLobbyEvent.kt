package unnamed

/**
 * The given value is sent in the event data under the key VALUE.
 */
class ReplayBetKinoLobbyEvent(value: String) : AnalyticsEvent(
    category = "POWERSPIN",
    action = "REPLAY_BET_KINO_LOBBY",
    eventData = mapOf("VALUE" to value)
)
