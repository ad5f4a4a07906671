/*
 * Draws a competition page from CompetitionUiState, choosing one of two lists by
 * selectedSectionType. On the outrights tab it hands the outrights events to sportOutrights and
 * turns each expand tap into a CompetitionEvent for the caller to pass on, then returns. Otherwise
 * it lists the competition's name, then each day's title followed by that day's matches, and a tap
 * on a match calls onEventClicked with its id.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page.competition

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.remember
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.sportOutrights
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentMap
import unnamed.CmsCompetition
import unnamed.CompetitionEventsOutrightsModel
import unnamed.CompetitionScreenInput
import unnamed.CompetitionUiState
import unnamed.LoadingState
import unnamed.OutrightKeys
import unnamed.rememberOutrightsTheme

/**
 * A competition page: the competition's name (with its region), then its matches day by day; a match opens its event
 * page. On its outrights tab, the competition's outright events with their markets, each folding open or shut
 * ([onEvent]), their outcomes going to the slip.
 */
@Composable
fun CompetitionScreen(
    input: CompetitionScreenInput,
    tabToNavigate: String,
    competitionState: CompetitionUiState,
    onEventClicked: (String) -> Unit,
    topPadding: Float,
    onEvent: (CompetitionEvent) -> Unit = {},
    selectedEvents: ImmutableList<EventOutcome> = persistentListOf(),
    addEventToBetSlip: (EventOutcome) -> Unit = {},
) {
    // The outrights tab replaces the matches list entirely; the early return keeps the two lists
    // from both drawing.
    if (competitionState.selectedSectionType == CmsCompetition.SectionType.Outrights) {
        val theme = rememberOutrightsTheme()
        val events = competitionState.outrightsModels
        // The list reads a market's state by its id; the page keeps it under the market's event.
        val marketsExpanded = remember(events, competitionState.outrightsMarketsExpandedStateMap) {
            // The state map is keyed by OutrightKeys.generateOutrightId of event and market, while
            // the list looks markets up by market id alone. A market with no entry counts as
            // expanded, and if two events share a market id the later one's entry wins. The map is
            // rebuilt only when the events or the state map change.
            events.flatMap { event ->
                event.markets.map { it.id to (competitionState.outrightsMarketsExpandedStateMap[OutrightKeys.generateOutrightId(event.eventId, it.id)] ?: true) }
            }.toMap().toPersistentMap()
        }
        LazyColumn(modifier = Modifier.fillMaxSize().padding(top = topPadding.dp)) {
            // A market tap is traced back to the first event holding that market id, since the
            // event needs both ids; a market id found in no event sends nothing.
            sportOutrights(
                CompetitionEventsOutrightsModel(outrightsModels = events),
                selectedEvents,
                competitionState.loadingState is LoadingState.Loading,
                addEventToBetSlip,
                { eventId -> onEvent(CompetitionEvent.OnOutrightsEventExpanded(eventId)) },
                { marketId ->
                    events.firstOrNull { event -> event.markets.any { it.id == marketId } }
                        ?.let { onEvent(CompetitionEvent.OnOutrightsMarketExpanded(it.eventId, marketId)) }
                },
                { "" },
                competitionState.outrightsEventExpandedStateMap,
                marketsExpanded,
                theme,
            )
        }
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(top = topPadding.dp)) {
        // The name row appears only once the view model has set selectedCompetition.
        competitionState.selectedCompetition?.let { competition ->
            item(key = "competition") { Text(competition.displayName, modifier = Modifier.padding(12.dp)) }
        }
        // LazyColumn keys must be unique, so each day title and each event id must occur only once
        // across all groups.
        competitionState.competitionEvents.forEach { group ->
            item(key = "day-" + group.title) { Text(group.title, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) }
            items(group.events, key = { it.id }) { event ->
                Text(
                    event.name,
                    modifier = Modifier.fillMaxWidth().clickable { onEventClicked(event.id) }.padding(12.dp),
                )
            }
        }
    }
}
