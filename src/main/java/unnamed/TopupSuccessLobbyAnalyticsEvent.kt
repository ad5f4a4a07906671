/*
 * Analytics event with a fixed category and key; it carries the caller's value under VALUE.
 */
package unnamed

class TopupSuccessLobbyAnalyticsEvent(
    value: String
) : AnalyticsEvent(
    category = "TRANSACTION",
    eventKey = "TOPUP_SUCCESS_LOBBY",
    params = mapOf("VALUE" to value)
)
