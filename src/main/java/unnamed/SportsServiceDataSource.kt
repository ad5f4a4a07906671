package unnamed

import gr.dorberen.network_service.model.sports.CashoutSubscriptionApiResponse
import gr.dorberen.network_service.model.sports.LiveStreamApiResponse

/** The sportsbook's live-stream service calls, as SportsServiceDataSourceImpl answers them. */
interface SportsServiceDataSource {
    suspend fun fetchStreamingUrl(eventId: String): ApiResult<LiveStreamApiResponse>

    suspend fun fetchCashoutSubscriptionChannel(): ApiResult<CashoutSubscriptionApiResponse>
}
