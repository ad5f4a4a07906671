/*
 * Declares Retrofit suspend GET calls for game statistics; each returns the full Response, so
 * callers check the HTTP status before reading the body.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoSidebetsStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteStatisticsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StatisticsApi {
    /**
     * Paths are relative to the base URL of the Retrofit instance that builds this interface.
     */
    @GET("games/v2.0/custom-statistics/powerspin2")
    suspend fun getPowerspinStatistics(): Response<RemotePowerspinStatisticsResponse>

    @GET("games/v2.0/custom-statistics/fireBlaze")
    suspend fun getFireblazeStatistics(): Response<RemoteFireblazeStatisticsResponse>

    @GET("games/v1.0/custom-statistics/kinoStats")
    suspend fun getKinoStatistics(): Response<RemoteKinoStatisticsResponse>

    @GET("games/v1.0/custom-statistics/kinoStats3")
    suspend fun getKinoSidebetsStatistics(): Response<RemoteKinoSidebetsStatisticsResponse>

    /**
     * gameId fills the path segment and drawRange is sent as a query parameter, so "abc" and 10
     * give games/v1.0/abc/statistics?drawRange=10.
     */
    @GET("games/v1.0/{gameId}/statistics")
    suspend fun getGameStatistics(
        @Path("gameId") gameId: String,
        @Query("drawRange") drawRange: Int
    ): Response<RemoteStatisticsResponse>

}
