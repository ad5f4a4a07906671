/*
 * Retrofit interface for the current player's instant-win promotions: listing them, checking
 * eligibility and requesting an outcome.
 */
package unnamed

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import gr.dorberen.store.data.promotions.core.model.RemoteInstantWinResponse
import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcomesResponse
import gr.dorberen.store.data.promotions.instantwin.model.RemoteInstantWinEligibilityResponse

interface PromotionOutcomeApi {
    /**
     * Both paging parameters are nullable, and Retrofit leaves out any query parameter whose value
     * is null.
     */
    @GET("web/promotion/rest/v3/promotions/player/me")
    suspend fun getInstantWinPromotions(
        @Query("outcomeType") outcomeType: String,
        @Query("pageNumber") pageNumber: Int?,
        @Query("pageSize") pageSize: Int?,
    ): Response<RemoteInstantWinResponse>

    /**
     * Takes no parameters; the path itself names the current player and the REAL_MONEY outcome.
     */
    @GET("web/promotion/rest/v1/promotions/players/me/outcome/REAL_MONEY/participation/eligible")
    suspend fun checkInstantWinEligibility(): Response<RemoteInstantWinEligibilityResponse>

    /**
     * Retailer and terminal ids are sent as headers; the channel header defaults to "21" unless
     * the caller passes another value.
     */
    @POST("web/promotion/rest/v1/promotions/players/me/outcome/REAL_MONEY/participation")
    suspend fun checkInstantWinOutcome(
        @Header("X-RETAILER-ID") retailerId: String,
        @Header("X-TERMINAL-ID") terminalIdHeader: String,
        @Header("X-CHANNEL-ID") channelIdHeader: String = "21"
    ): Response<RemotePromotionOutcomesResponse>
}
