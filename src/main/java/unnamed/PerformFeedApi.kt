/*
 * Declares a suspending fetch of a perform feed by stream UUID and auth token.
 */
package unnamed

import gr.dorberen.network_service.model.performfeed.PerformFeedApiResponse

interface PerformFeedApi {
    suspend fun fetchPerformFeed(
        streamUuid: String,
        authToken: String
    ): ApiResult<PerformFeedApiResponse>
}
