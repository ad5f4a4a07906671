package unnamed

/** The result of a cash-in (top-up): how it ended and, on success, the amount added. */
data class CashInResult(
    val status: ActionResult,
    val amount: Double = 0.0,
)
