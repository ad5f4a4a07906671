package unnamed

/**
 * Fired when a top-up from the Kino lobby completes successfully.
 * @param value top-up value
 */
class KinoLobbyTopupSuccessEvent(value: String) :
    AnalyticsEvent(
        eventType = "TRANSACTION",
        screenId = "TOPUP_SUCCESS_KINO_LOBBY",
        extras = mapOf("VALUE" to value))
