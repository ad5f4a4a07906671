/*
 * Renders one selected match of a matchday league from the details view model. The state's
 * MutableState fields (the rounds with their match chips, and the selected event) drive a single
 * LazyColumn. Round and match chip taps go back as VirtualsMatchdayDetailsUiEvent values. Unlike
 * the matchday page, there is no pull-to-refresh and no loading check: a null selected event shows
 * the no-results message straight away.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.sportsbook.ui.virtuals.matchdaydetails.VirtualsMatchdayDetailsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.event.EventViewModel
import kotlinx.collections.immutable.ImmutableList

/**
 * The matchday's details (VIRTUALS/matchday_details): the league's name, which opens the matchday
 * ([onLeagueClicked] with the matchday's code and the league), its rounds and the matches of the selected round
 * as chips, and the selected match with all its markets, whose outcomes go to the bet slip. The matches load when
 * the screen resumes, with their markets ([eventViewModel], the event page's, is the host's for the match's page),
 * and let their live updates go when it stops.
 */
@Composable
fun VirtualsMatchdayDetailsContent(
    toolbarHeight: Float,
    viewModel: VirtualsMatchdayDetailsViewModel,
    onLeagueClicked: (String, String) -> Unit,
    onAddOutcomeToBetSlip: (EventOutcome) -> Unit,
    eventViewModel: EventViewModel,
    betSlipState: State<ImmutableList<EventOutcome>>,
    totalHotBets: ImmutableList<String>,
) {
    // matchdayRounds and selectedEvent are MutableState holders, so a change to either recomposes
    // the readers below even without a new uiState emission.
    val state by viewModel.uiState.collectAsState()
    val theme = generalTheme(ThemeMode.DARK)
    val eventTheme = rememberSportEventSectionTheme(ThemeMode.DARK)
    // Keeps the match chips row's scroll position across recompositions.
    val matchesListState = rememberLazyListState()
    // The load comes before the stream request on each resume; stop releases every subscription,
    // so returning to the screen reloads both.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                state.onEvent(VirtualsMatchdayDetailsUiEvent.LoadEvents)
                state.onEvent(VirtualsMatchdayDetailsUiEvent.UpdateStream)
            }
            Lifecycle.Event.ON_STOP -> state.onEvent(VirtualsMatchdayDetailsUiEvent.UnsubscribeAll)
            else -> Unit
        }
    }
    // Read once so the title, its click and the event row all use the same event in one
    // composition; when it is null, the title and the row are both skipped.
    val selected = state.selectedEvent.value
    LazyColumn(
        Modifier.fillMaxSize().background(theme.screenBackground),
        contentPadding = PaddingValues(top = toolbarHeight.dp),
    ) {
        if (selected != null) {
            item {
                // clickable comes before padding, so the padded area is tappable too; the click
                // passes the game type, with the event's tournament name as the league.
                VirtualsTitle(
                    modifier = Modifier
                        .clickable { onLeagueClicked(state.virtualGameType, selected.tournamentName) }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    title = selected.tournamentName,
                )
            }
        }
        matchdayDoubleChipsRows(
            chipsList = object : ValueProvider2<List<Pair<ChipUiItem, List<ChipUiItem>?>>> {
                // The getter reads matchdayRounds on each access; its inner lists are non-null but
                // still fit the provider's nullable element type.
                override val value: List<Pair<ChipUiItem, List<ChipUiItem>?>> get() = state.matchdayRounds.value
            },
            secondLazyListScope = matchesListState,
            onFirstRowChipClick = { meetingId -> state.onEvent(VirtualsMatchdayDetailsUiEvent.SelectMeeting(meetingId)) },
            onSecondRowChipClick = { eventId -> state.onEvent(VirtualsMatchdayDetailsUiEvent.SelectEvent(eventId)) },
        )
        if (selected != null) {
            // Keyed by event id, so choosing another match replaces the item instead of reusing
            // its remembered state.
            item(key = selected.id) {
                // Shows one row with all its markets; taps on the event and on live stats do
                // nothing here.
                SportEventRow(
                    index = 0,
                    event = selected,
                    sportDetails = SportDetails(selected.sportId, selected.sportName),
                    onEventClick = { _, _ -> },
                    selectedEvents = betSlipState.value,
                    hotBetOutcomes = totalHotBets,
                    addEventToBetSlip = onAddOutcomeToBetSlip,
                    showMultipleMarkets = true,
                    useAlternativeStatusText = false,
                    isLive = false,
                    isLiveStatsEnabled = false,
                    isLiveStatsExpanded = false,
                    onShowLiveStatsClicked = { _, _ -> },
                    showDivider = false,
                    language = "",
                    backgroundColor = eventTheme.eventBackgroundColor,
                    sportEventSectionTheme = eventTheme,
                    outcomeTheme = OutcomeTheme.DARK,
                    isInMyBets = false,
                    goToHotBets = {},
                )
            }
        } else {
            item {
                NoResultsMessage(
                    modifier = Modifier.fillMaxWidth().height(150.dp).padding(horizontal = 16.dp),
                    message = stringResource(R.string.virtuals_no_events),
                    textColor = theme.genericTextColor,
                )
            }
        }
    }
}
