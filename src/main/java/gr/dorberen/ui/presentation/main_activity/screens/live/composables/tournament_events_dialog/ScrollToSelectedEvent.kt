package gr.dorberen.ui.presentation.main_activity.screens.live.composables.tournament_events_dialog

import unnamed.TournamentsEventDialogUiState
import unnamed.animateScrollToItemCentered

import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls the competition list to the event selected from search.
 *
 * @param uiState dialog UI state containing the grouped events.
 * @param listState state of the competition list.
 * @param selectedEventId event identifier selected from search.
 */
internal suspend fun scrollToSelectedEvent(
    uiState: TournamentsEventDialogUiState,
    listState: LazyListState,
    selectedEventId: String
) {
    val competitionIndex =
        uiState.coupons
            .indexOfFirst { it.events.value.any { event -> event.id == selectedEventId } }
    // If no competition holds the id, the list does not scroll.
    if (competitionIndex > -1) {
        val eventIndex = uiState.coupons[competitionIndex].events.value.indexOfFirst {
            it.id == selectedEventId
        }
        // Counts the events in every competition before the one that holds the target.
        val size = uiState.coupons.subList(0, competitionIndex).fold(0) { acc, coupon ->
            acc + coupon.events.value.size
        }
        // For example, two earlier competitions with 3 and 5 events and the event at position 2
        // give 2 + 2 + 8 = 12.
        listState.animateScrollToItemCentered(eventIndex + competitionIndex + size)
    }
}
