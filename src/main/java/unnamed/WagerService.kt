package unnamed

import gr.dorberen.store.data.model.RemoteWager

interface WagerService {
    /**
     * game fills the path segment. Retailer, terminal and beacon values travel as headers.
     */
    @HttpPost("web/wager-service/rest/v2/wagers/play/{game}")
    suspend fun playWager(
        @PathParam("game") game: String,
        @BodyParam
        request: BetPlacementResult,
        @HeaderParam("X-RETAILER-ID") retailerId: String,
        @HeaderParam("X-TERMINAL-ID") terminalIdHeader: String,
        @HeaderParam("X-BEACON-DATA") beaconData: String
    ): ApiResponse<RemoteWager>

    /**
     * Server time comes back as a raw string.
     */
    @HttpGet("web/wager-service/rest/v1/wagers/time")
    suspend fun fetchServerTime(): ApiResponse<String>
}
