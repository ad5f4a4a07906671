/*
 * Forwards follow, unfollow and event-availability requests to XtremePushApi and wraps each reply
 * with the inherited toResult. All three methods use the same guard. A CancellationException is
 * rethrown, so coroutine cancellation still propagates. Any other Throwable, including one thrown
 * inside toResult, is logged at SEVERE on the global logger and becomes an ApiResult.Failure built
 * without arguments.
 */
package unnamed

import gr.dorberen.network_service.model.xtremepush.EventAvailabilityApiRequest
import gr.dorberen.network_service.model.xtremepush.EventAvailabilityApiResponse
import gr.dorberen.network_service.model.xtremepush.FollowApiRequest
import gr.dorberen.network_service.model.xtremepush.FollowApiResponse
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

/** The XtremePush service's calls; a call that throws (but for cancellation) becomes Failure, as the other data sources do. */
class XtremePushDataSourceImpl(
    private val xtremePushService: XtremePushApi,
) : ResponseMapper(), EventBusRepository {
    override suspend fun follow(request: FollowApiRequest): ApiResult<FollowApiResponse> = try {
        xtremePushService.follow(request).toResult()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // Only e.toString() is logged, so the stack trace is not kept.
        Logger.getGlobal().log(Level.SEVERE, e.toString())
        ApiResult.Failure()
    }

    override suspend fun unfollow(request: FollowApiRequest): ApiResult<FollowApiResponse> = try {
        xtremePushService.unfollow(request).toResult()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        Logger.getGlobal().log(Level.SEVERE, e.toString())
        ApiResult.Failure()
    }

    override suspend fun getEventAvailability(request: EventAvailabilityApiRequest): ApiResult<EventAvailabilityApiResponse> = try {
        xtremePushService.getEventAvailability(request).toResult()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        Logger.getGlobal().log(Level.SEVERE, e.toString())
        ApiResult.Failure()
    }
}
