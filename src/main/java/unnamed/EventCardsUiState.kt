/*
 * UI state for event carousel and card lists. By default both lists are empty and loadingState is
 * Loading.
 */
package unnamed

import kotlinx.collections.immutable.persistentListOf

import kotlinx.collections.immutable.ImmutableList

data class EventCardsUiState(
    val items: ImmutableList<CarouselEventCardModel> = persistentListOf(),
    val cardItems: ImmutableList<EventUiModel> = persistentListOf(),
    val cmsCardItems: EventCardModel = EventCardModel(),
    val loadingState: LoadingState = LoadingState.Loading,
)
