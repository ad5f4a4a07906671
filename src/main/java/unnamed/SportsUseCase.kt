package unnamed

/**
 * The sportsbook's streaming and cash-out channels (SportsUseCaseImpl): an event's live stream, the
 * Perform and IMG feeds it points at, and the cash-out subscription channel.
 */
interface SportsUseCase {
    suspend fun fetchCashoutSubscriptionChannel(): ApiResult2<CashoutSubscriptionModel>

    suspend fun fetchPerformFeed(streamUuid: String, authToken: String): ApiResult2<LiveStreamingModel>

    suspend fun fetchImgFeed(contentUrl: String): ApiResult2<LiveStreamingModel>

    suspend fun fetchLiveStreaming(eventId: String): ApiResult2<LiveStreamingModel>
}
