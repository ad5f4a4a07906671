/*
 * Suspending fetch of a stream's perform feed by UUID and auth token, returned as an ApiResult.
 */
package unnamed

import gr.dorberen.network_service.model.performfeed.PerformFeedApiResponse

interface PerformFeedService {
    suspend fun fetchPerformFeed(
        streamUuid: String,
        authToken: String
    ): ApiResult<PerformFeedApiResponse>
}
