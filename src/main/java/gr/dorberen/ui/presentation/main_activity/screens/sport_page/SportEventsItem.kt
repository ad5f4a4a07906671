/*
 * Renders the sport screen's event list inside a lazy list item. While loading, it shows
 * placeholder events; otherwise it shows the items from the screen state. The event-card loading
 * state also comes from the screen state, and the outcome, event and competition callbacks are
 * passed through unchanged.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import unnamed.EventArguments
import unnamed.ListSlice
import unnamed.SportDetails
import unnamed.SportUiState

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

internal class SportEventsItem(
    private val competitions: ListSlice<String>,
    private val onOutcomeClick: (EventOutcome) -> Unit,
    private val onEventClick: (EventArguments, SportDetails) -> Unit,
    private val onCompetitionSelected: (String, String) -> Unit,
    private val sportScreenState: State<SportUiState>,
    private val isLoading: State<Boolean>,
    private val hotBetOutcomes: State<ListSlice<EventOutcome>>
) {
    @Composable
    fun LazyItemScope.renderEvents() {
        SportEventsList(
            loadingState = getSportScreenState(sportScreenState).eventCardLoadingState,
            events = if (getBoolean(isLoading)) createPlaceholderEvents() else getSportScreenState(
                sportScreenState
            ).items,
            hotBetOutcomes = getHotBetOutcomes(hotBetOutcomes),
            competitions = competitions,
            onOutcomeClick = onOutcomeClick,
            onEventClick = onEventClick,
            onCompetitionSelected = onCompetitionSelected
        )
    }
}
