/*
 * Declares a suspending fetch of an image feed from a content URL, wrapped in ApiResult.
 */
package unnamed

import gr.dorberen.network_service.model.imgFeed.ImgFeedApiResponse

interface ImgFeedRepository {
    suspend fun fetchImgFeed(contentUrl: String): ApiResult<ImgFeedApiResponse>
}
