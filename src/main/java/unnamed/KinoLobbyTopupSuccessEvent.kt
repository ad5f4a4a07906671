package unnamed

/**
 * Fired when a top-up from the Kino lobby completes successfully.
 * @param value top-up value
 */
class KinoLobbyTopupSuccessEvent(value: String) :
    AnalyticsEvent(
        category = "TRANSACTION",
        eventKey = "TOPUP_SUCCESS_KINO_LOBBY",
        params = mapOf("VALUE" to value))
