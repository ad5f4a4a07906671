package unnamed

/** The event page's live stream: the URL the player shows, and whether it is being fetched. */
data class LiveStreamingUiModel(
    val streamUrl: String = "",
    val loadState: LoadingState = LoadingState.Idle,
)
