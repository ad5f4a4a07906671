package unnamed

import gr.dorberen.network_service.model.performfeed.PerformFeedApiResponse
import kotlinx.coroutines.withContext

/** [PerformFeedApi] over its data source (the live stream's launch feed), each call on the IO dispatcher. */
internal class PerformFeedRepoImpl(
    private val dataSource: PerformFeedService,
    private val dispatchers: CoroutineDispatchers,
) : PerformFeedApi {
    override suspend fun fetchPerformFeed(streamUuid: String, authToken: String): ApiResult<PerformFeedApiResponse> =
        withContext(dispatchers.io) { dataSource.fetchPerformFeed(streamUuid, authToken) }
}
