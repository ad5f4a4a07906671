package unnamed

import gr.dorberen.network_service.model.imgFeed.ImgFeedApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

/** The IMG live-stream feed: the stream of an event, at the content url the event names. */
interface ImgFeedService {
    @GET
    suspend fun fetchImgFeedUrl(@Url contentUrl: String): Response<ImgFeedApiResponse>
}
