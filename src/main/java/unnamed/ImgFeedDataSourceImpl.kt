package unnamed

import gr.dorberen.network_service.model.imgFeed.ImgFeedApiResponse
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.cancellation.CancellationException

class ImgFeedDataSourceImpl(
    private val imgFeedService: ImgFeedService,
) : ResponseMapper(), ImgFeedDataSource {

    /**
     * Any Throwable from the service or from mapping, other than cancellation, is logged and
     * returned as ApiResult.Failure, never thrown; cancellation is rethrown.
     */
    override suspend fun fetchImgFeedUrl(contentUrl: String): ApiResult<ImgFeedApiResponse> {
        return try {
            toResult(imgFeedService.fetchImgFeedUrl(contentUrl))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }
}
