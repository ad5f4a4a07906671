/*
 * Declares the suspending remote wallet operations: player info, balances, paged transactions and
 * vouchers, voucher status changes, barcode submission, and cash-in and cash-out. Each call must
 * run from a coroutine.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.RemoteBalanceResponse
import gr.dorberen.store.data.wallet.model.RemoteCashInResponse
import gr.dorberen.store.data.wallet.model.RemoteCashOutResponse
import gr.dorberen.store.data.wallet.model.RemoteCommonVoucher
import gr.dorberen.store.data.wallet.model.RemotePlayerInfoResponse
import gr.dorberen.store.data.wallet.model.RemoteTransactionsResponse
import gr.dorberen.store.data.wallet.model.RemoteVoucher
import gr.dorberen.store.data.wallet.model.RemoteVouchersResponse
import gr.dorberen.store.data.wallet.model.VoucherStatusRequest

interface WalletService {

    suspend fun getPlayerInfo(): RemotePlayerInfoResponse

    /**
     * Fetches the common vouchers for one game category, filtered by the given statuses, and may
     * return null instead of a list.
     */
    suspend fun getCommonVouchers(
        game: GameCategory2,
        status: Array<String>,
    ): List<RemoteCommonVoucher>?

    suspend fun cashInVoucher(voucherId: String): RemoteCashInResponse

    /**
     * Cashes out the whole balance, while cashOutPartial takes an explicit amount instead.
     */
    suspend fun cashOutAll(): RemoteCashOutResponse

    suspend fun getVoucher(voucherId: String): RemoteVoucher

    /**
     * Sends a status change for one voucher, and VoucherStatusRequestFactory can build the
     * request.
     */
    suspend fun updateVoucherStatus(voucherId: String, request: VoucherStatusRequest)

    suspend fun submitBarcode(barcode: String)

    suspend fun getBalances(): List<RemoteBalanceResponse>?

    suspend fun getTransactions(accountId: String, pageSize: Int, pageNumber: Int): RemoteTransactionsResponse?

    suspend fun getVouchers(pageSize: Int, pageNumber: Int): RemoteVouchersResponse?

    suspend fun cashOutPartial(partialAmount: Double): RemoteCashOutResponse

}
