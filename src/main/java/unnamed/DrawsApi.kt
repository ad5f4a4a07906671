package unnamed

import gr.dorberen.store.data.draws.model.RemoteDrawResponse
import gr.dorberen.store.data.draws.model.RemoteDrawsResponse
import gr.dorberen.store.data.draws.model.RemoteLastActiveDrawResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The draws service of the games (on the numerics host, as StatisticsApi), as DrawsDataSourceImpl
 * calls it: draws of a game by id range, the last ones, by date range (paged), and its last and
 * active draw.
 */
interface DrawsApi {
    @GET("games/v1.0/{gameId}/draws/id/{drawIdFrom}/{drawIdTo}")
    suspend fun getDrawsByIdRange(
        @Path("gameId") gameId: String,
        @Path("drawIdFrom") drawIdFrom: String,
        @Path("drawIdTo") drawIdTo: String,
    ): Response<RemoteDrawsResponse>

    @GET("games/v1.0/{gameId}/draws/last/{limit}")
    suspend fun getGameDraws(@Path("gameId") gameId: String, @Path("limit") limit: Int): Response<List<RemoteDrawResponse>>

    @GET("games/v1.0/{gameId}/draws/date/{fromDate}/{toDate}")
    suspend fun getDrawsByDateRange(
        @Path("gameId") gameId: String,
        @Path("fromDate") fromDate: String,
        @Path("toDate") toDate: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): Response<RemoteDrawsResponse>

    @GET("games/v1.0/{gameId}/draws/last-active")
    suspend fun getLastAndActiveDraws(
        @Path("gameId") gameId: String,
        @Query("animation") animation: Boolean,
    ): Response<RemoteLastActiveDrawResponse>
}
