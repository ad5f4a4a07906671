/*
 * Renders the home screen's live-events section in the dark theme: a header, a row of sport chips,
 * then a body chosen by the loading state. TopLive reads everything from TopLiveUiState and the
 * caller's lists and keeps no state of its own. Chip taps become TopLiveAction values sent to
 * onEvent, while event taps and see-all requests go straight to the caller's callbacks. Only the
 * Idle state reaches TopLiveContent, which turns the selected sport chip into SportDetails and
 * sets up SportEventsSectionContent for live display. The NoResults and Error bodies share one
 * fixed-size modifier.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import unnamed.ChipModel
import unnamed.ChipsRow
import unnamed.EventArguments
import unnamed.EventUiModel
import unnamed.GenericErrorMessage
import unnamed.GroupCodes
import unnamed.HomeContentItemHeader
import unnamed.IconResources
import unnamed.LoadingState
import unnamed.NoResultsMessage
import unnamed.R
import unnamed.SBTheme
import unnamed.Sport
import unnamed.SportDetails
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.EventsLoadingPlaceholder
import unnamed.SportEventStatus
import unnamed.SportEventsSectionContent
import unnamed.ThemeMode
import unnamed.TopLiveUiState
import unnamed.generalTheme

/**
 * Stateless: every shown value comes from uiState and the list parameters, and every interaction
 * is forwarded through onEvent or a callback, so the caller owns selection and loading.
 */
@Composable
fun TopLive(
    uiState: TopLiveUiState,
    onEvent: (TopLiveAction) -> Unit,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onSeeAllButtonClick: (String) -> Unit,
    onEventClick: (eventArguments: EventArguments, sportDetails: SportDetails) -> Unit,
    myBetsEventIds: List<String>,
    goToHotBets: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The theme mode is fixed to DARK here and for the chips, whatever the system setting.
    val generalTheme = generalTheme(ThemeMode.DARK)
    val title = stringResource(R.string.home_screen_live_section_description)

    Column(
        modifier = modifier
            .background(
                generalTheme.screenBackground
            )
            .padding(
                top = 0.dp,
                bottom = 24.dp
            )
            .semantics {
                // Accessibility services announce the whole column with the section description,
                // which is set once on the container.
                contentDescription = title
            }
    ) {
        HomeContentItemHeader(
            text = stringResource(R.string.home_screen_live_title),
            color = generalTheme.genericTextColor,
            iconRes = IconResources.ic_live,
            subtitle = stringResource(R.string.home_screen_live_description),
            iconDescription = stringResource(R.string.home_screen_live_text),
            modifier = Modifier.fillMaxWidth()
        )

        val primaryFlow = uiState.primaryFlow
        // The sport chips are drawn before the loading switch, so they stay selectable while
        // events load, fail or are empty. A tap sends OnSelectedSportChip with the String that
        // ChipsRow reports.
        TopLiveSportChips(
            markets = primaryFlow,
            selectedChip = uiState.primary,
            onSeeAllButtonClick = {
                onEvent(
                    TopLiveAction.OnSelectedSportChip(it)
                )
            },
            theme = ThemeMode.DARK
        )

        // Chooses one body from the four LoadingState cases handled here.
        when (uiState.loadingState) {
            is LoadingState.Loading -> {
                // The placeholder is keyed by the selected sport chip's id.
                EventsLoadingPlaceholder(uiState.primary.id)
            }

            is LoadingState.NoResults -> {
                NoResultsMessage(
                    modifier = sectionModifier,
                    textColor = generalTheme.genericTextColor
                )
            }

            is LoadingState.Error -> {
                GenericErrorMessage(
                    modifier = sectionModifier,
                    color = generalTheme.genericTextColor
                )
            }

            is LoadingState.Idle -> {
                // Only Idle shows events. Market taps become OnSelectedMarketChip. An event tap is
                // wrapped in EventArguments with LIVE status before it reaches onEventClick. From
                // onEventIdSelected's three strings, only the first is kept and passed to
                // onSeeAllButtonClick. Market interaction is turned off.
                TopLiveContent(
                    selectedSportChip = uiState.primary,
                    events = uiState.events,
                    selectedEvents = selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    goToHotBets = goToHotBets,
                    markets = uiState.markets,
                    selectedMarketChip = uiState.secondary,
                    onMarketChipSelected = { selectedChip, sportName ->
                        onEvent(
                            TopLiveAction.OnSelectedMarketChip(
                                selectedChip = selectedChip,
                                sport = sportName
                            )
                        )
                    },
                    addEventToBetSlip = addEventToBetSlip,
                    onEventClick = { eventId, sportDetails ->
                        onEventClick(
                            EventArguments(
                                type = SportEventStatus.LIVE,
                                id = eventId
                            ),
                            sportDetails
                        )
                    },
                    onEventIdSelected = { id, _, _ ->
                        onSeeAllButtonClick(id)
                    },
                    sportName = uiState.language,
                    myBetsEventIds = myBetsEventIds,
                    allowToInteractWithMarkets = false
                )
            }
        }
    }
}

/**
 * onSeeAllButtonClick is wired as ChipsRow's onSelected, so it fires on chip selection. The test
 * tag comes from a string resource.
 */
@Composable
private fun TopLiveSportChips(
    markets: ImmutableList<ChipModel>,
    selectedChip: ChipModel,
    onSeeAllButtonClick: (String) -> Unit,
    theme: ThemeMode
) {
    ChipsRow(
        chipList = markets,
        selectedChip = selectedChip,
        onSelected = onSeeAllButtonClick,
        testTag = stringResource(R.string.home_screen_all_sports_chip_text),
        modifier = Modifier
            .padding(
                top = 2.dp,
                bottom = 4.dp
            ),
        theme = theme
    )
}

/**
 * Declared on ColumnScope, so it can only be called inside a Column, as TopLive does. It derives
 * display flags from the selected sport chip and passes the rest through.
 */
@Composable
private fun ColumnScope.TopLiveContent(
    selectedSportChip: ChipModel,
    events: List<EventUiModel>,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    goToHotBets: () -> Unit,
    markets: ImmutableList<ChipModel>,
    selectedMarketChip: ChipModel,
    onMarketChipSelected: (ChipModel, String) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (String, SportDetails) -> Unit,
    onEventIdSelected: (String, String, String) -> Unit,
    sportName: String,
    myBetsEventIds: List<String>,
    allowToInteractWithMarkets: Boolean
) {
    // Built from the chip's id and name, so event clicks carry the currently selected sport.
    val sportDetails = SportDetails(selectedSportChip.id, selectedSportChip.name)
    // Compares strings, so it matches only when the chip id is exactly Basketball's sportId
    // rendered by toString().
    val showSportName = selectedSportChip.id == Sport.Basketball.sportId.toString()
    val seeAllButtonContentDescription = stringResource(R.string.home_screen_all_live_events_chip)
    // Sports in this group are shown without market chips
    val showMarketChips = !GroupCodes.sportIdsWithoutMarkets().contains(selectedSportChip.id)
    // Fixed live settings: see-all and view-more buttons, event time, score and system font are
    // on, and the divider is off.
    SportEventsSectionContent(
        isLive = true,
        events = events,
        sportDetails = sportDetails,
        selectedEvents = selectedEvents,
        hotBetOutcomes = hotBetOutcomes,
        addEventToBetSlip = addEventToBetSlip,
        markets = markets,
        selectedMarketChip = selectedMarketChip,
        onMarketChipSelected = onMarketChipSelected,
        showSeeAllButton = true,
        showSportName = showSportName,
        showViewMoreButton = true,
        onEventIdSelected = onEventIdSelected,
        onEventClick = onEventClick,
        useSystemFont = true,
        showMarketChips = showMarketChips,
        sportName = sportName,
        showEventTime = true,
        showScore = true,
        myBetsEventIds = myBetsEventIds,
        seeAllButtonContentDescription = seeAllButtonContentDescription,
        allowToInteractWithMarkets = allowToInteractWithMarkets,
        showDivider = false,
        goToHotBets = goToHotBets
    )
}


/**
 * Shared by the NoResults and Error bodies. It gives both a 150dp-tall, full-width box with 16dp
 * side padding, so the section keeps its height when no events are shown.
 */
private val sectionModifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(
        horizontal = 16.dp
    )
