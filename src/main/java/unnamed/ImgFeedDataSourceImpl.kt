package unnamed

import gr.dorberen.network_service.model.imgFeed.ImgFeedApiResponse
import java.util.logging.Level
import java.util.logging.Logger

class ImgFeedDataSourceImpl(
    private val imgFeedService: ImgFeedService,
) : ResponseMapper(), ImgFeedDataSource {

    /**
     * Any Throwable from the service or from mapping is logged and returned as ApiResult.Failure,
     * never thrown.
     */
    override suspend fun fetchImgFeedUrl(contentUrl: String): ApiResult<ImgFeedApiResponse> {
        return try {
            toResult(imgFeedService.fetchImgFeedUrl(contentUrl))
        } catch (e: Throwable) {
            Logger.getGlobal().log(Level.SEVERE, e.toString())
            ApiResult.Failure()
        }
    }
}
