/*
 * Home sections each take their view model or ready state, plus shared inputs from the caller: the
 * selected outcomes, the event ids of the player's bets and the hot-bets snapshot. Sections owning
 * a view model collect its StateFlow with collectAsState, so a new value recomposes only that
 * wrapper. EventCardsSection and SportChipsSection get their state passed in, and
 * PopularBetsSection hands its view model to PopularBets. Outcome taps in every section go to
 * BetSlipViewModel.addEventToBetSlip, and navigation is left to the caller's lambdas.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights.Highlights
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights.HighlightsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.HomeNext24hCoupon
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon.HomeNext24hCouponViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.popular_bets.PopularBetsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.price_boosts.PriceBoostsViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.Stories
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.stories.StoriesViewModel
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live.TopLive
import gr.dorberen.ui.presentation.main_activity.screens.home.composables.top_live.TopLiveViewModel

/*
 * The sportsbook home's sections as HomeContent lays them out, one lazy item each: each collects its
 * view model's state and draws the section's composable; an outcome goes to the slip, the hot bets'
 * outcomes are marked.
 */

@Composable
fun HomeStoriesSection(storiesViewModel: StoriesViewModel, onStoryClick: (Int) -> Unit) {
    // The by-delegate reads the value during composition, so each new value from stateFlow
    // recomposes this section.
    val state by storiesViewModel.stateFlow.collectAsState()
    // Story taps pass their Int straight to the caller, and this wrapper does not interpret it.
    Stories(state, onStoryClick)
}

/**
 * Top live events: the list's own events go back to the view model, while see-all and event taps
 * go to the caller.
 */
@Composable
fun TopLiveSection(
    topLiveViewModel: TopLiveViewModel,
    betSlipViewModel: BetSlipViewModel,
    selectedEvents: ListSlice<EventOutcome>,
    onSeeAllButtonClick: (String) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    myBetsEventIds: List<String>,
    goToHotBets: () -> Unit,
    hotBetsState: SnapshotState,
) {
    val uiState by topLiveViewModel.state.collectAsState()
    // Only the snapshot's outcomeIds are passed down, and TopLive gets no other part of
    // hotBetsState.
    TopLive(
        uiState = uiState,
        onEvent = topLiveViewModel::handleEvent,
        selectedEvents = selectedEvents,
        hotBetOutcomes = hotBetsState.outcomeIds,
        addEventToBetSlip = { betSlipViewModel.addEventToBetSlip(it) },
        onSeeAllButtonClick = onSeeAllButtonClick,
        onEventClick = onEventClick,
        myBetsEventIds = myBetsEventIds,
        goToHotBets = goToHotBets,
    )
}

/** The home's event cards (the CMS's cards of the matches it names): a card opens its match, its odds go to the slip. */
@Composable
fun EventCardsSection(
    betSlipViewModel: BetSlipViewModel,
    selectedEvents: ListSlice<EventOutcome>,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    onPromotionClick: (String) -> Unit,
    onOutrightEventClicked: (String) -> Unit,
    eventCardsState: EventCardsUiState,
    hotBetsState: SnapshotState,
) {
    // The card state arrives already collected, so the caller decides when this section
    // recomposes.
    EventCards(
        uiState = eventCardsState,
        selectedEvents = selectedEvents,
        hotBetOutcomes = hotBetsState.outcomeIds,
        addEventToBetSlip = { betSlipViewModel.addEventToBetSlip(it) },
        onEventClick = onEventClick,
        onPromotionClick = onPromotionClick,
        onOutrightEventClicked = onOutrightEventClicked,
    )
}

/** The home's sport chips: a chip opens its sport's screen. */
@Composable
fun SportChipsSection(sportChips: ListSlice<ChipModel>, onNavigateToScreen: (String, String) -> Unit) {
    // Selection is not tracked here, so a default ChipModel is passed. The tapped id's name is
    // looked up in the list, and an id not found gives an empty name.
    ChipsRow(
        chipList = sportChips,
        selectedChip = ChipModel(),
        onSelected = { id -> onNavigateToScreen(id, sportChips.firstOrNull { it.id == id }?.name.orEmpty()) },
        testTag = "home_sport_chips",
        modifier = Modifier.padding(vertical = 8.dp),
    )
}

/**
 * Price boosts take positional arguments, so their order must match PriceBoosts' parameters:
 * selected events, hot-bet outcome ids, the slip action, the event-tap action, then state.
 */
@Composable
fun PriceBoostsSection(
    priceBoostsViewModel: PriceBoostsViewModel,
    selectedEvents: ListSlice<EventOutcome>,
    betSlipViewModel: BetSlipViewModel,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    hotBetsState: SnapshotState,
) {
    val uiState by priceBoostsViewModel.state.collectAsState()
    PriceBoosts(selectedEvents, hotBetsState.outcomeIds, { betSlipViewModel.addEventToBetSlip(it) }, onEventClick, uiState)
}

/**
 * Highlights: the section's own events go to its view model through onEvent, and the my coupons
 * and sport screen navigation goes to the caller.
 */
@Composable
fun HighlightsSection(
    highlightsViewModel: HighlightsViewModel,
    selectedEvents: ListSlice<EventOutcome>,
    goToHotBets: () -> Unit,
    betSlipViewModel: BetSlipViewModel,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    navigateToMyCouponsScreen: (String, String) -> Unit,
    navigateToSportScreen: (String, String, String, String) -> Unit,
    myBetsEventIds: List<String>,
    hotBetsState: SnapshotState,
) {
    val uiState by highlightsViewModel.uiState.collectAsState()
    Highlights(
        uiState = uiState,
        onEvent = { highlightsViewModel.onEvent(it) },
        selectedEvents = selectedEvents,
        hotBetOutcomes = hotBetsState.outcomeIds,
        goToHotBets = goToHotBets,
        addEventToBetSlip = { betSlipViewModel.addEventToBetSlip(it) },
        onEventClick = onEventClick,
        navigateToMyCouponsScreen = navigateToMyCouponsScreen,
        // HomeContent hands the section no login action: a signed-out player's tap does nothing.
        showLoginDialog = {},
        navigateToSportScreen = navigateToSportScreen,
        myBetsEventIds = myBetsEventIds,
    )
}

/**
 * The next-24-hours coupon is wired as TopLiveSection is, but its state comes from mState and its
 * events go to onEvent.
 */
@Composable
fun HomeNext24hCouponSection(
    next24hCouponViewModel: HomeNext24hCouponViewModel,
    selectedEvents: ListSlice<EventOutcome>,
    betSlipViewModel: BetSlipViewModel,
    onSeeAllButtonClick: (String) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    goToHotBets: () -> Unit,
    myBetsEventIds: List<String>,
    hotBetsState: SnapshotState,
) {
    val uiState by next24hCouponViewModel.mState.collectAsState()
    HomeNext24hCoupon(
        uiState = uiState,
        selectedEvents = selectedEvents,
        hotBetOutcomes = hotBetsState.outcomeIds,
        onEvent = next24hCouponViewModel::onEvent,
        addEventToBetSlip = { betSlipViewModel.addEventToBetSlip(it) },
        onSeeAllButtonClick = onSeeAllButtonClick,
        onEventClick = onEventClick,
        goToHotBets = goToHotBets,
        myBetsEventIds = myBetsEventIds,
    )
}

/**
 * PopularBets gets the view model itself and collects its own state, so this wrapper reads nothing
 * from it.
 */
@Composable
fun PopularBetsSection(
    popularBetsViewModel: PopularBetsViewModel,
    selectedEvents: ListSlice<EventOutcome>,
    betSlipViewModel: BetSlipViewModel,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    hotBetsState: SnapshotState,
) {
    // Padding is 16 dp on top and both sides with none at the bottom. The selected outcomes are
    // passed as eventsToDisplay and sportNames is an empty map.
    PopularBets(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp, end = 16.dp, start = 16.dp),
        model = popularBetsViewModel,
        eventsToDisplay = selectedEvents,
        sportNames = emptyMap(),
        onEventOutcomeClick = { betSlipViewModel.addEventToBetSlip(it) },
        onEventClick = onEventClick,
    )
}
