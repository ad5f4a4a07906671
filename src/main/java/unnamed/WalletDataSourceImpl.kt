/*
 * Implements WalletService by forwarding each operation to walletApi, with one extra server-time
 * request through bettingApi before a wager claim. Most reads switch to Dispatchers.IO, while
 * cashOutAll, cashOutPartial, updateVoucherStatus and getCommonVouchers run on whatever dispatcher
 * the caller uses. Operations tied to a store pass storeRegion, storeTitle and joinedList() from
 * valnevikProvider as region, title and product CSV. Barcode submission also feeds the raw barcode
 * to hashinator to build the claim body.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.CashOutRequest
import gr.dorberen.store.data.wallet.model.CashOutWrapper
import gr.dorberen.store.data.wallet.model.ClaimWagerRequest
import gr.dorberen.store.data.wallet.model.RemoteBalanceResponse
import gr.dorberen.store.data.wallet.model.RemoteCashInResponse
import gr.dorberen.store.data.wallet.model.RemoteCashOutResponse
import gr.dorberen.store.data.wallet.model.RemoteCommonVoucher
import gr.dorberen.store.data.wallet.model.RemotePlayerInfoResponse
import gr.dorberen.store.data.wallet.model.RemoteTransactionsResponse
import gr.dorberen.store.data.wallet.model.RemoteVoucher
import gr.dorberen.store.data.wallet.model.RemoteVouchersResponse
import gr.dorberen.store.data.wallet.model.VoucherStatusRequest
import gr.dorberen.store.domain.betting.play.entity.Hashinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call goes through unwrap(). The store-bound calls read region, title and joined product
 * list from valnevikProvider each time they run, so they are never cached here.
 */
class WalletDataSourceImpl(
    private val walletApi: WalletApi,
    private val bettingApi: WagerService,
    private val hashinator: Hashinator,
    private val valnevikProvider: StoreStateHolder
) : WalletService {
    /**
     * Argument order is swapped: callers give pageSize first, while the API takes page first, so
     * getVouchers(20, 3) requests page 3 with size 20.
     */
    override suspend fun getVouchers(pageSize: Int, page: Int): RemoteVouchersResponse =
        withContext(Dispatchers.IO) { walletApi.getVouchers(page, pageSize).unwrap() }

    /**
     * Same page-before-pageSize swap as getVouchers, with walletId leading.
     */
    override suspend fun getTransactions(walletId: String, pageSize: Int, page: Int): RemoteTransactionsResponse =
        withContext(Dispatchers.IO) { walletApi.getTransactions(walletId, page, pageSize).unwrap() }

    /**
     * Cashes out without an amount; cashOutPartial differs only by adding a request body.
     */
    override suspend fun cashOutAll(): RemoteCashOutResponse =
        walletApi.cashOut(
            posRegion = valnevikProvider.storeRegion,
            storeTitle = valnevikProvider.storeTitle,
            productsCsv = valnevikProvider.joinedList(),
        ).unwrap()

    /**
     * The unwrapped result is discarded, so this returns Unit.
     */
    override suspend fun updateVoucherStatus(voucherId: String, request: VoucherStatusRequest) {
        walletApi.changeCommonVoucherStatus(voucherId, request).unwrap()
    }

    override suspend fun getBalances(): List<RemoteBalanceResponse> =
        withContext(Dispatchers.IO) { walletApi.getBalances().unwrap() }

    override suspend fun cashOutPartial(partialAmount: Double): RemoteCashOutResponse {
        // The amount is wrapped as given with currency fixed to EUR, so 12.5 is sent as 12.5 EUR.
        val req = CashOutRequest(CashOutWrapper(amount = partialAmount, currency = "EUR"))
        return walletApi.cashOutPartial(
            cashOutRequest = req,
            posRegion = valnevikProvider.storeRegion,
            storeTitle = valnevikProvider.storeTitle,
            productsCsv = valnevikProvider.joinedList(),
        ).unwrap()
    }

    override suspend fun cashInVoucher(voucherCode: String): RemoteCashInResponse =
        withContext(Dispatchers.IO) {
            walletApi.cashIn(
                voucherCode = voucherCode,
                posRegion = valnevikProvider.storeRegion,
                storeTitle = valnevikProvider.storeTitle,
                productsCsv = valnevikProvider.joinedList()
            ).unwrap()
        }

    override suspend fun getVoucher(voucherId: String): RemoteVoucher =
        withContext(Dispatchers.IO) {
            walletApi.getVoucherDetails(
                voucherId = voucherId,
                posRegion = valnevikProvider.storeRegion,
                storeTitle = valnevikProvider.storeTitle,
                productsCsv = valnevikProvider.joinedList()
            ).unwrap()
        }

    override suspend fun getPlayerInfo(): RemotePlayerInfoResponse =
        withContext(Dispatchers.IO) { walletApi.getPlayerInfo().unwrap() }

    /**
     * game.value becomes the category and status is forwarded unchanged, including an empty array.
     */
    override suspend fun getCommonVouchers(
        game: GameCategory2,
        status: Array<String>
    ): List<RemoteCommonVoucher> =
        walletApi.getCommonVouchersByGame(
            gameCategory = game.value,
            vStatus = status
        ).unwrap()


    override suspend fun submitBarcode(barcode: String) {
        withContext(Dispatchers.IO) {
            // Keeps characters 0 to 31 as the wager ID; a barcode shorter than 32 characters makes
            // substring throw StringIndexOutOfBoundsException.
            val wagerID = barcode.substring(0, 32)
            // The whole barcode, not the prefix, is parsed; a null parse result leaves hashes null
            // in the request.
            val hashes =
                hashinator.parseSecure(barcode)?.hashes
            val cwr = ClaimWagerRequest(
                isecure = hashes
            )
            // Make sure we load the current time from the server
            bettingApi.fetchServerTime()

            // Only the 32-character prefix is sent as barcode, and storeTitle fills both
            // storeTitle and posId.
            walletApi.putClaimWager(
                request = cwr,
                barcode = (wagerID),
                posRegion = valnevikProvider.storeRegion,
                storeTitle = valnevikProvider.storeTitle,
                productsCsv = valnevikProvider.joinedList(),
                posId = valnevikProvider.storeTitle
            )
        }
    }
}
