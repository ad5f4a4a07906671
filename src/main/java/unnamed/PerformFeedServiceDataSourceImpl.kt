/*
 * Fetches a livestream feed by calling launchLivestream with a Bearer-prefixed token, a fixed JSON
 * format and a fixed field list, then maps the response through toResult. Cancellation is rethrown
 * so the coroutine still stops. Any other throwable is logged at SEVERE and turned into an empty
 * ApiResult.Failure.
 */
package unnamed

import gr.dorberen.network_service.model.performfeed.PerformFeedApiResponse
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

class PerformFeedServiceDataSourceImpl(
    private val performFeedService: LivestreamLaunchApi,
) : ResponseMapper(), PerformFeedService {
    override suspend fun fetchPerformFeed(
        streamUuid: String,
        authToken: String,
    ): ApiResult<PerformFeedApiResponse> {
        try {
            val response = performFeedService.launchLivestream(
                authToken = "Bearer $authToken",
                outletAuthKey = "YOUR_PERFORM_FEED_KEY",
                streamUuid = streamUuid,
                format = "json",
                field = "sl,aLng,pa,sTok,mFmt,fst,fet,sst,set,lTyp,hs"
            )
            return toResult(response)
        } catch (e: Throwable) {
            // Failures from toResult are caught here as well, so they end up as the same Failure.
            if (e is CancellationException) throw e
            Logger.getGlobal().log(Level.SEVERE, e.toString())
        }
        return ApiResult.Failure()
    }
}
