/*
 * Declares the Retrofit endpoints as suspend functions that each return Retrofit's Response
 * wrapper, so a non-2xx status comes back as a Response to inspect rather than as an exception,
 * while a network or conversion failure still throws to the caller. The five untyped verbs take
 * the whole address at call time and return the raw ResponseBody for the caller to parse. The
 * typed calls build their path from a fixed template plus @Path values, and the configured
 * converter turns their bodies into the bet-slip, bet and cashout models.
 */
package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import gr.dorberen.network_service.model.betslip.BetSlipApiRequest
import gr.dorberen.network_service.model.betslip.BetSlipApiResponse
import gr.dorberen.network_service.model.betslip.ScannedBetSlipApiRequest
import gr.dorberen.network_service.model.betslip.ScannedBetSlipApiResponse
import gr.dorberen.network_service.model.cashout.AutoCashoutApiRequest
import gr.dorberen.network_service.model.cashout.AutoCashoutApiResponse
import gr.dorberen.network_service.model.cashout.BetDetailsApiResponse
import gr.dorberen.network_service.model.cashout.CashoutApiRequest
import gr.dorberen.network_service.model.myBets.BetsHistoryApiResponse
import gr.dorberen.network_service.model.myBets.ClaimBetApiRequest
import gr.dorberen.network_service.model.myBets.ClaimBetApiResponse
import gr.dorberen.network_service.model.myBets.MyBetsApiResponse
import gr.dorberen.network_service.model.myBets.betLock.BetLockApiRequest
import gr.dorberen.network_service.model.myBets.betLock.BetLockApiResponse

/**
 * Plain calls on the loyalty host by path, as a stored request names them (PendingRequest); and the
 * sportsbook's bet service calls that BetServiceDataSourceImpl makes (on its own client, on the
 * sportsbook's host api.sportsbook.example). The code holds no paths for the bet service: the
 * paths below were chosen plain, written from BetServiceDataSourceImpl's calls.
 */
interface ApiService {
    @GET
    suspend fun get(@Url url: String): Response<ResponseBody>

    @POST
    suspend fun post(@Url url: String, @Body body: RequestBody): Response<ResponseBody>

    @PUT
    suspend fun put(@Url url: String, @Body body: RequestBody): Response<ResponseBody>

    @PATCH
    suspend fun patch(@Url url: String, @Body body: RequestBody): Response<ResponseBody>

    /**
     * No body is sent on delete, so any data must travel in the URL.
     */
    @DELETE
    suspend fun delete(@Url url: String): Response<ResponseBody>

    @POST("v1/betslips/place")
    suspend fun betPlace(@Body request: BetSlipApiRequest): Response<BetSlipApiResponse>

    /**
     * Retrofit leaves out any query parameter whose value is null, so each filter here is
     * optional, and a call with every argument null sends the bare path.
     */
    @GET("v1/bets/history")
    suspend fun betsHistory(
        @Query("startDate") startDate: String?,
        @Query("endDate") endDate: String?,
        @Query("settlementStatus") settlementStatus: String?,
        @Query("collectionStatus") collectionStatus: String?,
        @Query("order") order: String?,
        @Query("count") count: Int?,
        @Query("paginationToken") paginationToken: String?,
    ): Response<BetsHistoryApiResponse>

    @GET("v1/bets/{betId}")
    suspend fun retrieveBet(@Path("betId") betId: String, @Query("responseType") responseType: String?): Response<BetDetailsApiResponse>

    /**
     * Null values of expand, isPlacement and includeBonus are also dropped; a Boolean that is
     * given is sent as "true" or "false".
     */
    @GET("v1/betslips/{id}")
    suspend fun retrieveSlip(
        @Path("id") id: String,
        @Query("expand") expand: String?,
        @Query("isPlacement") isPlacement: Boolean?,
        @Query("includeBonus") includeBonus: Boolean?,
    ): Response<BetSlipApiResponse>

    @PUT("v1/betslips/{id}/offer/accept")
    suspend fun acceptOffer(@Path("id") id: String, @Body request: BetSlipApiRequest): Response<BetSlipApiResponse>

    @PUT("v1/betslips/{id}/offer/reject")
    suspend fun rejectOffer(@Path("id") id: String, @Body request: BetSlipApiRequest): Response<BetSlipApiResponse>

    /**
     * includeFixedOddsExoticsCombos is non-null, so it is sent with every build request.
     */
    @POST("v1/betslips")
    suspend fun betBuild(
        @Body request: BetSlipApiRequest,
        @Query("includeFixedOddsExoticsCombos") includeFixedOddsExoticsCombos: Boolean,
    ): Response<BetSlipApiResponse>

    @POST("v1/bets/claim")
    suspend fun claimBet(@Body request: ClaimBetApiRequest): Response<ClaimBetApiResponse>

    @POST("v1/betslips/scanned")
    suspend fun addScannedBetSlip(@Body request: ScannedBetSlipApiRequest): Response<ScannedBetSlipApiResponse>

    /**
     * myBetsSettled, myBetsOpen and myBetsOpenWithCashouts all call the same path. The server sees
     * only the query values, so which bets come back depends on the settled flag the caller
     * passes, not on which function is called.
     */
    @GET("v1/bets")
    suspend fun myBetsSettled(
        @Query("expand") expand: String,
        @Query("settled") settled: Boolean,
        @Query("count") count: Int,
    ): Response<MyBetsApiResponse>

    @GET("v1/bets")
    suspend fun myBetsOpen(
        @Query("expand") expand: String,
        @Query("settled") settled: Boolean,
        @Query("count") count: Int,
    ): Response<MyBetsApiResponse>

    @GET("v1/bets")
    suspend fun myBetsOpenWithCashouts(
        @Query("expand") expand: String,
        @Query("settled") settled: Boolean,
        @Query("count") count: Int,
        @Query("cashouts") cashouts: Boolean,
    ): Response<MyBetsApiResponse>

    /**
     * Retrofit binds by annotation, not by position, so putting the body before the path value
     * changes nothing in the request.
     */
    @POST("v1/bets/{betRef}/lock")
    suspend fun betLock(@Body request: BetLockApiRequest, @Path("betRef") betRef: String): Response<BetLockApiResponse>

    @POST("v1/bets/{betId}/cashout")
    suspend fun cashout(@Path("betId") betId: String, @Body request: CashoutApiRequest): Response<BetDetailsApiResponse>

    /**
     * Unlike cashout, which POSTs, this uses PUT on the bet's auto-cashout path and returns its
     * own response model.
     */
    @PUT("v1/bets/{betId}/auto-cashout")
    suspend fun autoCashout(@Path("betId") betId: String, @Body request: AutoCashoutApiRequest): Response<AutoCashoutApiResponse>
}
