/*
 * Builds an analytics event that records a successful wallet top-up and its value.
 */
package unnamed

class TopupSuccessWalletTransaction(
    value: String
) : AnalyticsEvent(
    category = "TRANSACTION",
    eventKey = "TOPUP_SUCCESS_WALLET",
    params = mapOf(
        "VALUE" to value
    )
)
