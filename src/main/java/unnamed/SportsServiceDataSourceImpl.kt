/*
 * Fetches a live stream access for an event and a cashout subscription channel from LiveStreamApi,
 * converting each response into an ApiResult through the inherited toResult. Both methods share
 * one pattern: success returns the mapped response, and cancellation is rethrown. Any other
 * throwable is logged and ends as an ApiResult.Failure.
 */
package unnamed

import gr.dorberen.network_service.model.sports.CashoutSubscriptionApiResponse
import gr.dorberen.network_service.model.sports.LiveStreamApiResponse
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/**
 * Neither fetch throws to its caller but for cancellation: any other failure becomes a
 * Resource.Failure.
 */
class SportsServiceDataSourceImpl(private val sportsService: LiveStreamApi) :
    ResponseMapper(), SportsServiceDataSource {

    override suspend fun fetchStreamingUrl(eventId: String): ApiResult<LiveStreamApiResponse> {
        try {
            return toResult(sportsService.fetchLiveStreamAccess(
                eventId
            ))
        } catch (throwable: Throwable) {
            // Rethrowing cancellation lets the coroutine's cancellation keep propagating; without
            // this check, a cancelled call would be logged and returned as an ordinary failure.
            if (throwable is CancellationException) throw throwable
            // Only the throwable's toString is logged, at SEVERE on the global logger; no stack
            // trace is passed along.
            Logger.getGlobal().log(Level.SEVERE, throwable.toString())
        }
        // Reached only when the call threw, because the try block returns on success.
        return ApiResult.Failure()
    }

    override suspend fun fetchCashoutSubscriptionChannel(): ApiResult<CashoutSubscriptionApiResponse> {
        try {
            return toResult(sportsService.fetchCashoutSubscription())
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) throw throwable
            Logger.getGlobal().log(Level.SEVERE, throwable.toString())
        }
        return ApiResult.Failure()
    }
}
