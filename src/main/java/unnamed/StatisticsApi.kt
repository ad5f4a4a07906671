package unnamed

import gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoSidebetsStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteStatisticsResponse

/**
 * Powerspin and fireBlaze statistics use the v2.0 paths. The Kino and per-game endpoints use v1.0.
 */
interface StatisticsApi {
    @HttpGet("games/v2.0/custom-statistics/powerspin2")
    suspend fun getPowerspinStatistics(): ApiResponse<RemotePowerspinStatisticsResponse>

    @HttpGet("games/v2.0/custom-statistics/fireBlaze")
    suspend fun getFireblazeStatistics(): ApiResponse<RemoteFireblazeStatisticsResponse>

    @HttpGet("games/v1.0/custom-statistics/kinoStats")
    suspend fun getKinoStatistics(): ApiResponse<RemoteKinoStatisticsResponse>

    @HttpGet("games/v1.0/custom-statistics/kinoStats3")
    suspend fun getKinoSidebetsStatistics(): ApiResponse<RemoteKinoSidebetsStatisticsResponse>

    /**
     * gameId is substituted into the path, and drawRange is sent as a query parameter.
     */
    @HttpGet("games/v1.0/{gameId}/statistics")
    suspend fun getGameStatistics(
        @PathParam("gameId") gameId: String,
        @QueryParam("drawRange") drawRange: Int
    ): ApiResponse<RemoteStatisticsResponse>

}
