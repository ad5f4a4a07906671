package unnamed

/** Fetches an event's live stream into the event page's streaming model. */
object LiveStreamingHelper {
    suspend fun fetchStreamingModel(
        sportsUseCase: SportsUseCase,
        model: LiveStreamingUiModel,
        event: EventUiModel,
    ): LiveStreamingUiModel = when (val result = sportsUseCase.fetchLiveStreaming(event.id)) {
        is ApiResult2.Success -> model.copy(streamUrl = result.data.streamingUrl.orEmpty(), loadState = LoadingState.Idle)
        else -> model.copy(streamUrl = "", loadState = LoadingState.Error())
    }
}
