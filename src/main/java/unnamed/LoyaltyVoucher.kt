package unnamed

/**
 * A loyalty voucher.
 *
 * @property id The id of the voucher.
 * @property code The voucher code.
 * @property amount The amount of the voucher.
 * @property title The title of the voucher.
 * @property expirationDate Optional expiration date for the voucher.
 */
data class LoyaltyVoucher(
    val id: String?,
    val code: String,
    val amount: Double,
    val title: String?,
    val expirationDate: Long?,
)
