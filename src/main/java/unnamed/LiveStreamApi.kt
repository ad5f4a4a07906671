/*
 * Declares two suspending Retrofit POST calls, each returning the raw Response so callers can
 * check status and body themselves.
 */
package unnamed

import retrofit2.Response

import retrofit2.http.POST

import gr.dorberen.network_service.model.sports.CashoutSubscriptionApiResponse
import gr.dorberen.network_service.model.sports.LiveStreamApiResponse
import retrofit2.http.Path

interface LiveStreamApi {
    @lp
    @POST("v1/data-streams/subscription/CASHOUT")
    suspend fun fetchCashoutSubscription(): Response<CashoutSubscriptionApiResponse>

    /**
     * The id argument is put into the {id} segment of the request path.
     */
    @lp
    @POST("v1/streams/access/event/{id}")
    suspend fun fetchLiveStreamAccess(@Path("id") id: String): Response<LiveStreamApiResponse>
}
