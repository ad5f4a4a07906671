/*
 * Converts remote wallet vouchers into Voucher models field by field, turning
 * gameVerticalVoucherCode into code.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.RemoteCommonVoucher

class VoucherMapper3 {

    fun mapVoucher(voucher: RemoteCommonVoucher?): Voucher? {
        return if (voucher == null) {
            null
        } else {
            Voucher(
                code = voucher.gameVerticalVoucherCode,
                status = voucher.status,
                amount = voucher.amount,
                expirationDate = voucher.expirationDate
            )
        }
    }

    fun mapVouchers(response: List<RemoteCommonVoucher>?): List<Voucher>? {
        // A null list gives null. The element type is non-null, so mapVoucher never returns null
        // here, and three remote vouchers give three Vouchers.
        return response?.mapNotNull { mapVoucher(it) }
    }
}
