/*
 * Converts a possibly null vouchers response into a WalletVouchers page. The page records whether
 * it is page one, the available page count and the mapped vouchers.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.RemoteVouchersResponse

class VouchersPageMapper(
    private val walletVouchersMapper: VoucherMapper,
) {


    fun toVoucherPage(
        response: RemoteVouchersResponse?,
    ): WalletVouchers {
        var isFirstPage = false
        if (response != null) {
            val pageNumber = response.paging?.pageNumber
            if (pageNumber != null) {
                if (pageNumber == 1L)
                    isFirstPage = true
            }
        }
        val pagesAvailable = response?.paging?.pagesAvailable ?: 0L

        val vouchers: ArrayList<WalletVoucher> =
            ArrayList<WalletVoucher>()
        // Vouchers that the mapper turns into null are skipped. A null response yields false, 0
        // and an empty list.
        response?.data?.forEach { voucher ->
            walletVouchersMapper.toWalletVoucher(voucher)?.let { vouchers.add(it) }
        }



        return WalletVouchers(isFirstPage, pagesAvailable, vouchers)
    }

}
