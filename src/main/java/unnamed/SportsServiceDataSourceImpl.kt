package unnamed

import gr.dorberen.network_service.model.sports.CashoutSubscriptionApiResponse
import gr.dorberen.network_service.model.sports.LiveStreamApiResponse
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Neither fetch throws to its caller: any failure becomes a Resource.Failure.
 */
class SportsServiceDataSourceImpl(private val sportsService: LiveStreamApi) :
    ResponseMapper(), SportsServiceDataSource {

    override suspend fun fetchStreamingUrl(eventId: String): ApiResult<LiveStreamApiResponse> {
        try {
            return toResult(sportsService.fetchLiveStreamAccess(
                eventId
            ))
        } catch (throwable: Throwable) {
            // Only the throwable's toString is logged at SEVERE; the returned Failure carries no
            // cause.
            Logger.getGlobal().log(Level.SEVERE, throwable.toString())
        }
        return ApiResult.Failure()
    }

    override suspend fun fetchCashoutSubscriptionChannel(): ApiResult<CashoutSubscriptionApiResponse> {
        try {
            return toResult(sportsService.fetchCashoutSubscription())
        } catch (throwable: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, throwable.toString())
        }
        return ApiResult.Failure()
    }
}
