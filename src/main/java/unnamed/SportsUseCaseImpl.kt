/*
 * Fetches cashout subscription and live streaming data from three sources for callers. Each method
 * calls one source. A Success is mapped through the shared StreamResponseMapper into
 * ApiResult2.Success, and any Failure becomes ApiResult2.Error with a default ErrorModel, so
 * failure details are not passed on.
 */
package unnamed

class SportsUseCaseImpl(
    private val repo: SportsServiceDataSource,
    private val mapper: StreamResponseMapper,
    private val performFeedRepo: PerformFeedApi,
    private val imgFeedRepo: ImgFeedRepository
) : SportsUseCase {

    override suspend fun fetchCashoutSubscriptionChannel(): ApiResult2<CashoutSubscriptionModel> {
        return when (val response = repo.fetchCashoutSubscriptionChannel()) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapCashoutSubscription(response.value))
            is ApiResult.Failure -> ApiResult2.Error(ErrorModel())
        }
    }

    /**
     * Both arguments go unchanged to the perform feed source, and a success is mapped by
     * mapPerformFeed.
     */
    override suspend fun fetchPerformFeed(
        streamUuid: String,
        authToken: String
    ): ApiResult2<LiveStreamingModel> {
        return when (val response = performFeedRepo.fetchPerformFeed(streamUuid, authToken)) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapPerformFeed(response.value))
            is ApiResult.Failure -> ApiResult2.Error(ErrorModel())
        }
    }

    /**
     * contentUrl goes straight to the image feed source, and a success is mapped by mapImgFeed.
     */
    override suspend fun fetchImgFeed(contentUrl: String): ApiResult2<LiveStreamingModel> {
        return when (val response = imgFeedRepo.fetchImgFeed(contentUrl)) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapImgFeed(response.value))
            is ApiResult.Failure -> ApiResult2.Error(ErrorModel())
        }
    }

    /**
     * Uses the same repo as the cashout call, through fetchStreamingUrl, and maps a success with
     * mapLiveStream.
     */
    override suspend fun fetchLiveStreaming(eventId: String): ApiResult2<LiveStreamingModel> {
        return when (val response = repo.fetchStreamingUrl(eventId)) {
            is ApiResult.Success -> ApiResult2.Success(mapper.mapLiveStream(response.value))
            is ApiResult.Failure -> ApiResult2.Error(ErrorModel())
        }
    }
}
