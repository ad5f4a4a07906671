package unnamed

import gr.dorberen.network_service.model.imgFeed.ImgFeedApiResponse

/** The IMG feed's data source (ImgFeedDataSourceImpl), under the sportsbook's repositories. */
interface ImgFeedDataSource {
    suspend fun fetchImgFeedUrl(contentUrl: String): ApiResult<ImgFeedApiResponse>
}
