package unnamed

/** The result of a cash-out: the voucher issued (empty when none) and how it ended. */
data class CashOutOutcome(
    val voucher: Voucher,
    val error: CashOutError,
)
