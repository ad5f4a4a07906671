/*
 * Draws a shimmer placeholder for an event section inside a lazy list item. Its flag argument is
 * true only when the selected sport id equals the Basketball sport id as a string.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import unnamed.Sport
import unnamed.SportEventSectionShimmer

private class BasketballFilterItem(private val selectedSportId: String)
{
    @Composable
    fun renderBasketballFilter(item: LazyItemScope)
    {
        SportEventSectionShimmer(
            null,
            selectedSportId == Sport.Basketball.sportId.toString(),
            showDivider = false
        )
    }
}
