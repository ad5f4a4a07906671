package unnamed

/**
 * Reports a successful wallet top-up, and the value is sent unchanged as the VALUE param.
 */
class TopupSuccessWalletTransaction(
    value: String
) : AnalyticsEvent(
    eventName = "TRANSACTION",
    action = "TOPUP_SUCCESS_WALLET",
    params = mapOf(
        "VALUE" to value
    )
)
