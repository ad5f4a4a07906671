package unnamed

/**
 * The defaults describe empty content that is still in LoadingState.Loading.
 */
internal data class EventCardsUiState(
    val items: ChipListState<CarouselEventCardModel> = persistentListOf(),
    val cardItems: ChipListState<EventUiModel> = persistentListOf(),
    val cmsCardItems: EventCardsResult = EventCardsResult(),
    val loadingState: LoadingState = LoadingState.Loading,
)
