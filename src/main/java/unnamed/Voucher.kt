package unnamed

/**
 * A voucher: the one a cash-out issues (id, issue date, amount, retailer, type, cash-out status),
 * or a common game voucher (code, status, amount, expiry).
 */
data class Voucher(
    val voucherId: String = "",
    val issueDate: Long = 0L,
    val amount: Double? = null,
    val retailerId: String = "",
    val type: String = "",
    val status: VoucherStatus = VoucherStatus.UNKNOWN,
    val code: String? = null,
    val expirationDate: String? = null,
    val commonStatus: String? = null,
) {
    /** A common game voucher, with the status the wallet service gives it. */
    constructor(code: String?, status: String?, amount: Double?, expirationDate: String?) :
        this(code = code, commonStatus = status, amount = amount, expirationDate = expirationDate)
}
