/*
 * Retrofit interface for two wager GET calls. A null gameId is left out of the query, and each
 * serial number is sent as a repeated sn parameter.
 */
package unnamed

import gr.dorberen.store.data.bets.model.RemoteOpenWagersResponse
import gr.dorberen.store.data.model.RemoteWager
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface WagerService2 {
    @GET("web/wager-service/rest/v1/wagers/me/open")
    suspend fun getOpenWagers(
        @Query("gameId") gameId: String?
    ): Response<RemoteOpenWagersResponse>

    @GET("web/wager-service/rest/v1/wagers/me/multiple/lottery/details")
    suspend fun getMultipleWagerDetails(
        @Query("sn") serialNumbers: List<String>,
        @Query("enableClosingProcess") enableClosingProcess: Boolean = true,
        @Query("channelId") channelId: Int = 6
    ): Response<List<RemoteWager>>
}
