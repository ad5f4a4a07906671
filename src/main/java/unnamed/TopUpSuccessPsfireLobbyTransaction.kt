/*
 * Analytics event in category TRANSACTION whose only parameter, VALUE, holds the given string.
 */
package unnamed

class TopUpSuccessPsfireLobbyTransaction(value: String): AnalyticsEvent(
    category = "TRANSACTION",
    eventKey = "TOPUP_SUCCESS_PSFIRE_LOBBY",
    params = mapOf(
        "VALUE" to value
    )
)
