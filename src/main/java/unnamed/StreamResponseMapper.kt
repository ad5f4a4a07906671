/*
 * Converts streaming API responses into app models, replacing every missing link in the nullable
 * chains with an empty string. Each mapper reads only the first entry of any list it walks, and
 * the three live-feed mappers all produce LiveStreamingModel.
 */
package unnamed

import gr.dorberen.network_service.model.imgFeed.ImgFeedApiResponse
import gr.dorberen.network_service.model.performfeed.PerformFeedApiResponse
import gr.dorberen.network_service.model.sports.CashoutSubscriptionApiResponse
import gr.dorberen.network_service.model.sports.LiveStreamApiResponse

class StreamResponseMapper {

    /**
     * Expiration date, channel and token all come from the first stream entry; an empty or absent
     * list yields three empty strings.
     */
    fun mapCashoutSubscription(apiCashout: CashoutSubscriptionApiResponse): CashoutSubscriptionModel {
        val expirationDate = apiCashout.data?.streamList?.firstOrNull()?.expirationDate ?: ""
        val channel = apiCashout.data?.streamList?.firstOrNull()?.value?.channel ?: ""
        val token = apiCashout.data?.streamList?.firstOrNull()?.value?.token ?: ""
        return CashoutSubscriptionModel(
            tokenExpirationDate = expirationDate,
            channel = channel,
            token = token
        )
    }

    fun mapPerformFeed(performFeedApiResponse: PerformFeedApiResponse?): LiveStreamingModel {
        return LiveStreamingModel(
            streamingUrl = performFeedApiResponse?.launchInfo?.streamLauncher?.firstOrNull()?.launcherURL
                ?: ""
        )
    }

    fun mapImgFeed(performFeedApiResponse: ImgFeedApiResponse?): LiveStreamingModel {
        return LiveStreamingModel(
            streamingUrl = performFeedApiResponse?.hlsUrl ?: ""
        )
    }

    /**
     * The URL and token come from the first stream of the first data entry, while pamId is read
     * separately from the player username, so it can be set even when no stream exists.
     */
    fun mapLiveStream(liveStreamApiResponse: LiveStreamApiResponse?): LiveStreamingModel {
        val streams =
            liveStreamApiResponse?.data?.firstOrNull()?.streams?.firstOrNull()?.accessInfo
        val contentUrl = streams?.contentUrl ?: ""
        val token = streams?.accessToken ?: ""
        val pamId = liveStreamApiResponse?.player?.username ?: ""
        return LiveStreamingModel(
            streamingUrl = contentUrl,
            accessToken = token,
            pamId = pamId,
        )
    }
}
