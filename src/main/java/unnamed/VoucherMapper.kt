/*
 * Converts a RemoteVoucher into a WalletVoucher. Returns null when the voucher, its voucherId or
 * its amount is null, and fills the other missing fields with defaults.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.RemoteVoucher
import gr.dorberen.store.domain.wallet.entity.WalletVoucherStatus

class VoucherMapper {
    fun toWalletVoucher(voucher: RemoteVoucher?): WalletVoucher? {
        // A null issueDate gives timestamp 0L, and a null retailerId gives an empty string.
        return WalletVoucher(
            id = voucher?.voucherId ?: return null,
            timestamp = voucher.issueDate?.parseMillis("yyyy-MM-dd'T'HH:mm:ss") ?: 0L,
            amount = voucher.amount ?: return null,
            retailerId = voucher.retailerId?.toString() ?: "",
            type = voucher.type ?: "",
            walletVoucherStatus = voucher.status ?: WalletVoucherStatus.UNKNOWN
        )
    }

    companion object
}
