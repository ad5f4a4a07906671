package unnamed

/**
 * One row of the wallet's paged voucher list (WalletVoucherGrouper): a date header carries only
 * [date]; a voucher row the rest, with [shape] its background by place in the day's group.
 */
data class VoucherItem(
    val status: VoucherDetails? = null,
    val title: String? = null,
    val date: String? = null,
    val time: String? = null,
    val amount: String? = null,
    val timestamp: Long = 0L,
    val type: String? = null,
    val retailerId: String? = null,
    var shape: Int? = null,
)
