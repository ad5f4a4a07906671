/*
 * Declares the wallet endpoints as suspending Retrofit calls, with paths relative to the client's
 * base URL. All but putClaimWager return a Response, so callers read the status and body
 * themselves. Voucher lists, transactions, balances, player info, common vouchers and status
 * changes send no store headers; cash-out, cash-in, voucher details and claims do.
 */
package unnamed

import gr.dorberen.store.data.wallet.model.CashOutRequest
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The wallet service of the retail API: balances, transactions, vouchers, cash in and cash out.
 * The store-bound calls carry the store the user is in as headers: its region (retailer), title
 * (terminal) and the joined beacon ids.
 */
interface WalletApi {
    /**
     * One page of vouchers; page and pageSize go out as query parameters exactly as given.
     */
    @GET("byod/wallet/vouchers")
    suspend fun getVouchers(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<RemoteVouchersResponse>

    /**
     * Paged like getVouchers, but scoped to one wallet by its id in the path.
     */
    @GET("byod/wallet/{walletId}/transactions")
    suspend fun getTransactions(
        @Path("walletId") walletId: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<RemoteTransactionsResponse>

    /**
     * Has no body, unlike cashOutPartial; the three store headers are all it sends.
     */
    @POST("byod/wallet/cashout")
    suspend fun cashOut(
        @Header("X-RETAILER-ID") posRegion: String,
        @Header("X-TERMINAL-ID") storeTitle: String,
        @Header("X-BEACON-DATA") productsCsv: String,
    ): Response<RemoteCashOutResponse>

    /**
     * The body says what to cash out, and the same three store headers go with it.
     */
    @POST("byod/wallet/cashout/partial")
    suspend fun cashOutPartial(
        @Body cashOutRequest: CashOutRequest,
        @Header("X-RETAILER-ID") posRegion: String,
        @Header("X-TERMINAL-ID") storeTitle: String,
        @Header("X-BEACON-DATA") productsCsv: String,
    ): Response<RemoteCashOutResponse>

    /**
     * The voucher code fills the path segment, and Retrofit URL-encodes it there.
     */
    @POST("byod/wallet/cashin/{voucherCode}")
    suspend fun cashIn(
        @Path("voucherCode") voucherCode: String,
        @Header("X-RETAILER-ID") posRegion: String,
        @Header("X-TERMINAL-ID") storeTitle: String,
        @Header("X-BEACON-DATA") productsCsv: String,
    ): Response<RemoteCashInResponse>

    /**
     * Reads one voucher by id, with the store headers attached.
     */
    @GET("byod/wallet/vouchers/{voucherId}")
    suspend fun getVoucherDetails(
        @Path("voucherId") voucherId: String,
        @Header("X-RETAILER-ID") posRegion: String,
        @Header("X-TERMINAL-ID") storeTitle: String,
        @Header("X-BEACON-DATA") productsCsv: String,
    ): Response<RemoteVoucher>

    @GET("byod/wallet/balances")
    suspend fun getBalances(): Response<List<RemoteBalanceResponse>>

    @GET("byod/players/info")
    suspend fun getPlayerInfo(): Response<RemotePlayerInfoResponse>

    /**
     * Retrofit adds one status parameter per array element, so [A, B] becomes status=A&status=B,
     * and an empty array sends none.
     */
    @GET("byod/players/vouchers/{gameCategory}")
    suspend fun getCommonVouchersByGame(
        @Path("gameCategory") gameCategory: String,
        @Query("status") vStatus: Array<String>,
    ): Response<List<RemoteCommonVoucher>>

    /**
     * Returns Response<Unit>, so any body is ignored and success is read from the status code
     * alone.
     */
    @PUT("byod/vouchers/{voucherId}/status")
    suspend fun changeCommonVoucherStatus(
        @Path("voucherId") voucherId: String,
        @Body request: VoucherStatusRequest,
    ): Response<Unit>

    /**
     * Also sends X-POS-ID; because it has no Response wrapper, a non-2xx status throws
     * HttpException out of the suspend call.
     */
    @PUT("byod/wagers/{barcode}/claim")
    suspend fun putClaimWager(
        @Body request: ClaimWagerRequest,
        @Path("barcode") barcode: String,
        @Header("X-RETAILER-ID") posRegion: String,
        @Header("X-TERMINAL-ID") storeTitle: String,
        @Header("X-BEACON-DATA") productsCsv: String,
        @Header("X-POS-ID") posId: String,
    )
}
