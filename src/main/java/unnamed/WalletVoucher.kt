/*
 * Immutable wallet voucher record: id, timestamp, amount, retailer, type and status.
 */
package unnamed

import gr.dorberen.store.domain.wallet.entity.WalletVoucherStatus

data class WalletVoucher(
    val id: String,
    val timestamp: Long,
    val amount: Double,
    val retailerId: String,
    val type: String,
    val walletVoucherStatus: WalletVoucherStatus
)
