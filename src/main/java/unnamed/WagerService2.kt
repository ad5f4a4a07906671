package unnamed

import gr.dorberen.store.data.bets.model.RemoteOpenWagersResponse
import gr.dorberen.store.data.model.RemoteWager

interface WagerService2 {
    @HttpGet("web/wager-service/rest/v1/wagers/me/open")
    suspend fun getOpenWagers(
        @QueryParam("gameId") gameId: String?
    ): ApiResponse<RemoteOpenWagersResponse?>

    /**
     * Unless callers override them, requests send enableClosingProcess as true and channelId as 6.
     */
    @HttpGet("web/wager-service/rest/v1/wagers/me/multiple/lottery/details")
    suspend fun getMultipleWagerDetails(
        @QueryParam("sn") serialNumbers: List<String>,
        @QueryParam("enableClosingProcess") enableClosingProcess: Boolean = true,
        @QueryParam("channelId") channelId: Int = 6
    ): ApiResponse<List<RemoteWager?>?>
}
