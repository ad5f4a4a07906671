/*
 * Renders the virtual matchday from one view model's collected state. Lifecycle events,
 * pull-to-refresh and chip taps become VirtualsIntent values sent through state.onEvent. Selection
 * and loading come back only through that state, so the composable holds no selection of its own.
 * Both the events section and the no-results message depend on loadingState. Navigation leaves
 * only through the caller's callbacks.
 */
package unnamed

import androidx.compose.foundation.background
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
import gr.dorberen.sportsbook.ui.virtuals.matchday.VirtualsMatchdayViewModel
import kotlinx.collections.immutable.ImmutableList

/**
 * The virtual matchday (VIRTUALS/matchday): the chips of the virtual sports, the matchday's leagues and the rounds
 * of the selected league, the round's title with its start, and the round's matches with the round's goals event
 * under them. A chip of another virtual sport opens it ([onVirtualTournamentClicked] with its code and title); a
 * match opens its page (the matchday's code, its tournament, the match, its competition's tag); an outcome goes to
 * the bet slip. The page loads when the screen resumes and lets its events' live updates go when it stops.
 */
@Composable
fun VirtualsMatchdayContent(
    toolbarHeight: Float,
    viewModel: VirtualsMatchdayViewModel,
    totalHotBets: ImmutableList<String>,
    onHotBetsClicked: () -> Unit,
    betSlipState: State<ImmutableList<EventOutcome>>,
    onVirtualTournamentClicked: (String, String, String?, String?) -> Unit,
    onAddOutcomeToBetSlip: (EventOutcome) -> Unit,
    trackingModels: List<String>,
) {
    // Because state is a delegated local, the lambdas below read it when they run rather than when
    // they are created, so a tap always sends its intent to the latest state.
    val state by viewModel.uiState.collectAsState()
    val theme = generalTheme(ThemeMode.DARK)
    // Remembered here so the rounds row keeps its scroll position across recompositions of this
    // screen.
    val roundsListState = rememberLazyListState()
    // Built once per composition, outside the LazyColumn; a null title drops the title row
    // entirely.
    val roundTitle = state.roundTitle.value?.build()
    val eventTheme = rememberSportEventSectionTheme(ThemeMode.DARK)
    // Each resume sends chip setup, events and stream in that order, so coming back from a match
    // page reloads all three; stop drops only the round's live updates.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                state.onEvent(VirtualsIntent.InitVirtualChips)
                state.onEvent(VirtualsIntent.LoadEvents)
                state.onEvent(VirtualsIntent.LoadVirtualStream)
            }
            Lifecycle.Event.ON_STOP -> state.onEvent(VirtualsIntent.UnsubscribeVirtualsRoundEvents)
            else -> Unit
        }
    }
    // A pull repeats the three resume intents, and the spinner shows exactly while loadingState is
    // Loading.
    PullToRefreshLayout(
        onRefresh = {
            state.onEvent(VirtualsIntent.InitVirtualChips)
            state.onEvent(VirtualsIntent.LoadEvents)
            state.onEvent(VirtualsIntent.LoadVirtualStream)
        },
        isLoading = state.loadingState.value == LoadingState.Loading,
    ) {
        LazyColumn(
            Modifier.fillMaxSize().background(theme.screenBackground),
            contentPadding = PaddingValues(top = toolbarHeight.dp),
        ) {
            item {
                // The intent's callback gets (code, tagId, eventId, name) and reorders them into
                // the caller's (code, name, eventId, tagId); passing them straight through would
                // send the tag as the title.
                ChipsRow(
                    chipList = state.mainChipsList.value,
                    selectedChip = state.selectedChip.value,
                    onSelected = { chipId ->
                        state.onEvent(
                            VirtualsIntent.OnChipSelected(chipId) { code, tagId, eventId, name ->
                                onVirtualTournamentClicked(code, name, eventId, tagId)
                            },
                        )
                    },
                    testTag = "matchdayChips",
                    modifier = Modifier.padding(vertical = 8.dp),
                    theme = ThemeMode.DARK,
                )
            }
            // A league tap asks for that tournament and a round tap selects that meeting; both
            // rows then wait for chipsUi to change rather than marking a chip themselves.
            matchdayDoubleChipsRows(
                chipsList = object : ValueProvider2<List<Pair<ChipUiItem, List<ChipUiItem>?>>> {
                    // This is a getter, not a captured list: each read of value fetches
                    // state.chipsUi.value anew, so the rows see the latest chips without a new
                    // provider object.
                    override val value: List<Pair<ChipUiItem, List<ChipUiItem>?>> get() = state.chipsUi.value
                },
                secondLazyListScope = roundsListState,
                onFirstRowChipClick = { leagueId -> state.onEvent(VirtualsIntent.LoadTournament(leagueId)) },
                onSecondRowChipClick = { roundId -> state.onEvent(VirtualsIntent.SelectMeeting(roundId)) },
            )
            if (roundTitle != null) {
                eventTitleWithTimer(title = roundTitle, startTimestamp = state.roundEndingTimestamp.value, theme = eventTheme)
            }
            // Read once so the check and the section call below use the same value.
            val section = state.virtualUiItem.value
            // There are three outcomes: Idle with a section shows its events and footer; any other
            // non-Loading state, or Idle without a section, shows the no-results message; while
            // Loading nothing renders below the chips and title. A match tap sends
            // state.matchDayCode with the event's own tournament, id and tag.
            if (state.loadingState.value == LoadingState.Idle && section != null) {
                virtualsEventsSection(
                    events = section.sectionEventList.value,
                    featuredEvent = section.footerEventItem.value,
                    selectedEventsState = betSlipState,
                    hotBetOutcomes = totalHotBets,
                    goToHotBets = onHotBetsClicked,
                    eventTitle = { it.name },
                    addEventToBetSlip = onAddOutcomeToBetSlip,
                    onEventClick = { event ->
                        onVirtualTournamentClicked(state.matchDayCode, event.tournamentName, event.id, event.competitionDrilldownTagId)
                    },
                    myBetsEventIds = emptyList(),
                    showLoyaltyMark = false,
                )
            } else if (state.loadingState.value != LoadingState.Loading) {
                // The message has a fixed height of 150 dp with side padding, so it fills a set
                // band under the chips.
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
}
