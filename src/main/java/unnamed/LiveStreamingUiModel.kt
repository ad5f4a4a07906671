package unnamed

/**
 * The event page's live stream: the URL the player shows, and whether it is being fetched.
 * [liveHeader] is a Perform stream (its player page), shown in a web view; [liveFooter] is a
 * plain video stream's URL, shown in the video player. The stream is live once either is there.
 * [text] is what my bets' streaming section shows in place of a stream that can't be played.
 */
data class LiveStreamingUiModel(
    val streamUrl: String = "",
    val loadState: LoadingState = LoadingState.Idle,
    val liveHeader: PerformStreamingModel? = null,
    val text: String = "",
) {
    val liveFooter: String? = streamUrl.ifEmpty { null }

    val isLive: Boolean = liveHeader != null || liveFooter != null
}
