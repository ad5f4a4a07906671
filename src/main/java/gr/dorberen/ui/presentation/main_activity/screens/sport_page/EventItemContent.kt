/*
 * Renders one event card of a lazy list. For a given index it picks the card and derives a loading
 * flag and a key, then hands these to EventCardCarouselScaffold together with both chip lists and
 * the outcome callback. The tap handler is an EventTapAction held in remember, so it is rebuilt
 * only when the card or either navigation callback changes.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import unnamed.CarouselEventCardModel
import unnamed.EventArguments
import unnamed.EventCardCarouselScaffold
import unnamed.SportDetails
import unnamed.SportScreenComposableSingletons
import unnamed.LoadingState

internal class EventItemContent(
    private val events: List<CarouselEventCardModel>,
    private val loadingState: LoadingState,
    private val keyPrefix: String,
    private val leftChips: ImmutableList<EventOutcome>,
    private val rightChips: ImmutableList<String>,
    private val onRegionSelected: (String, String) -> Unit,
    private val onEventSelected: (EventArguments, SportDetails) -> Unit,
    private val onOutcomeSelected: (EventOutcome) -> Unit
) {

    @Composable
    fun renderItem(scope: LazyItemScope, index: Int) {
        // Throws IndexOutOfBoundsException when index is outside events.
        val card = events[index]
        val isLoading = loadingState == LoadingState.Loading
        // The key is the prefix followed by the index, so prefix "top_" and index 2 give "top_2".
        val key = "$keyPrefix$index"
        val onTap = remember(card, onRegionSelected, onEventSelected) {
            EventTapAction(card, onRegionSelected, onEventSelected)
        }
        EventCardCarouselScaffold(
            card,
            leftChips,
            rightChips,
            isLoading,
            key,
            onTap,
            onOutcomeSelected,
            content = SportScreenComposableSingletons.lambda4
        )
    }
}
