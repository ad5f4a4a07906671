/*
 * Shows the events-section shimmer with no header inside a lazy list item. The shimmer is hidden
 * only when sportName equals Basketball's sport id in string form.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.Sport

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class SportLabelItem(
    private val sportName: String
) {
    @Composable
    fun LazyItemScope.renderSportLabel() {
        SportEventsSection.SportEventSectionShimmer(
            headerTitle = null,
            hideShimmer = sportName == Sport.Basketball.sportId.toString(),
            hasTopCornerRound = false
        )
    }
}
