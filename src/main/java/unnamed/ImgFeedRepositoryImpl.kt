package unnamed

import gr.dorberen.network_service.model.imgFeed.ImgFeedApiResponse
import kotlinx.coroutines.withContext

/** [ImgFeedRepository] over its data source (the IMG stream's feed), each call on the IO dispatcher. */
internal class ImgFeedRepositoryImpl(
    private val dataSource: ImgFeedDataSource,
    private val dispatchers: CoroutineDispatchers,
) : ImgFeedRepository {
    override suspend fun fetchImgFeed(contentUrl: String): ApiResult<ImgFeedApiResponse> =
        withContext(dispatchers.io) { dataSource.fetchImgFeedUrl(contentUrl) }
}
