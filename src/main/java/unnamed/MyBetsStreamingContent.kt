/*
 * Bundles tracker and live-streaming UI state, each defaulting when omitted.
 */
package unnamed

data class MyBetsStreamingContent(
    val trackerState: TrackerState = TrackerState.None,
    val liveStreamingUiModel: LiveStreamingUiModel = LiveStreamingUiModel(),
)
