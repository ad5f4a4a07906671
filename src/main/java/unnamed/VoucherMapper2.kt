/*
 * Maps each API voucher response to a Voucher holding only its gameVerticalVoucherCode, preserving
 * order and count.
 */
package unnamed

import gr.dorberen.network_service.model.common_voucher.CommonVouchersApiResponse

class VoucherMapper2 {
    fun toVouchers(apiVouchers: List<CommonVouchersApiResponse>): List<Voucher> =
        apiVouchers.map { apiVoucher ->
            Voucher(
                code = apiVoucher.gameVerticalVoucherCode,
            )
        }
}
