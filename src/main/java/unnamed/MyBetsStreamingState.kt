package unnamed

/** A leg's tracker and live-streaming state, kept across a rebuild of the bets (buildStreamingContentMap). */
data class MyBetsStreamingState(
    val trackerState: TrackerState = TrackerState.None,
    val liveStreamingUiModel: LiveStreamingUiModel = LiveStreamingUiModel(),
)
