/*
 * Retrofit endpoints of the wager service: placing a wager for a game and reading the server time.
 */
package unnamed

import gr.dorberen.store.data.model.RemoteWager
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface WagerService : WagerService2 {
    /**
     * The {game} path segment comes from game, and the retailer, terminal and beacon values are
     * sent as headers on each call.
     */
    @POST("web/wager-service/rest/v2/wagers/play/{game}")
    suspend fun playWager(
        @Path("game") game: String,
        @Body
        request: BetPlacementResult,
        @Header("X-RETAILER-ID") retailerId: String,
        @Header("X-TERMINAL-ID") terminalIdHeader: String,
        @Header("X-BEACON-DATA") beaconData: String
    ): Response<RemoteWager>

    @GET("web/wager-service/rest/v1/wagers/time")
    suspend fun fetchServerTime(): Response<String>
}
