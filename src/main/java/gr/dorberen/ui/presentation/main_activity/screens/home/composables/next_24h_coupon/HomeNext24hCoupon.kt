/*
 * Renders the next-24-hours coupon section of the home screen. It shows a header, a row of sport
 * chips, and a body chosen from the loading state in HomeNext24hCouponUiState. The composable
 * keeps no state of its own. Every user action leaves it either as a CouponEvent through onEvent
 * (sport chip, market chip, lifecycle refresh) or through the bet-slip and navigation callbacks
 * passed in. Small private helpers wrap each callback so the lambdas given to child composables
 * stay one line long. In the Idle state the selected sport chip decides bet-lock mode, the see-all
 * label and target, and whether the market chips can be used.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.next_24h_coupon

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import unnamed.ChipModel
import unnamed.ChipsRow
import unnamed.R
import unnamed.EventArguments
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.EventsLoadingPlaceholder
import unnamed.GenericErrorMessage
import unnamed.HomeContentItemHeader
import unnamed.HomeNext24hCouponUiState
import unnamed.LoadingState
import unnamed.NoResultsMessage
import unnamed.OnLifecycleEvent
import unnamed.SBTheme
import unnamed.Sport
import unnamed.SportDetails
import unnamed.SportEventStatus
import unnamed.SportEventsSectionContent
import unnamed.ThemeMode
import unnamed.ThemeMode2
import unnamed.isRefreshEvent
import unnamed.themeColors

/**
 * Shared by the error and no-results messages so that both fill the same full-width slot, 150dp
 * high with 16dp horizontal padding.
 */
private val couponModifier = Modifier
    .height(150.dp)
    .fillMaxWidth()
    .padding(horizontal = 16.dp)

@Composable
fun HomeNext24hCoupon(
    uiState: HomeNext24hCouponUiState,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    onEvent: (CouponEvent) -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onSeeAllButtonClick: (sportId: String) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    goToHotBets: () -> Unit,
    myBetsEventIds: List<String>,
) {
    // The chips row theme and the section colors are both fixed to light, whatever the system
    // setting is.
    val themeMode = ThemeMode.LIGHT
    val colors = themeColors(ThemeMode2.LIGHT)
    val sectionDescription = stringResource(R.string.next_24h_coupon_description)

    // Lifecycle changes reach the view model only as FetchAssetsConfig requests, and only for
    // events that isRefreshEvent accepts.
    OnLifecycleEvent { _, event ->
        onLifecycleEvent(onEvent, event)
    }

    // Accessibility services announce the whole section with the single description set through
    // semantics.
    Column(
        modifier = Modifier
            .semantics { applyContentDescription(sectionDescription, this) }
            .background(colors.background)
    ) {
        HomeContentItemHeader(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.next_24h_coupon_title),
            color = SBTheme.colors.textPrimary,
            iconRes = R.drawable.ic_next_24h,
            subtitle = stringResource(R.string.next_24h_coupon_subtitle),
            title = stringResource(R.string.next_24h_coupon_info),
        )

        ChipsRow(
            chipList = uiState.sportChips,
            selectedChip = uiState.selectedSportChip,
            onSelected = { onSportChipClick(onEvent, it) },
            testTag = stringResource(R.string.next_24h_coupon_sports_label),
            modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
            theme = themeMode,
        )

        // Exactly one body is shown for the current loading state. The header and sport chips stay
        // on screen in all four cases, so the sport can still be changed while loading or after an
        // error.
        when (uiState.loadingState) {
            is LoadingState.Loading -> {
                // The placeholder is given the selected sport chip id.
                EventsLoadingPlaceholder(uiState.selectedSportChip.id)
            }

            is LoadingState.Error -> {
                GenericErrorMessage(
                    modifier = couponModifier,
                    color = colors.screenBackground
                )
            }

            is LoadingState.NoResults -> {
                NoResultsMessage(
                    modifier = couponModifier,
                    message = stringResource(R.string.no_events_found),
                    color = colors.screenBackground
                )
            }

            is LoadingState.Idle -> {
                // The bet-lock chip is recognised only by its id. It turns off the market chips
                // and market interaction in the section below.
                val isBetLock = uiState.selectedSportChip.id == "bet-lock"
                // For football the label comes from string resources, not from the chip name. Any
                // other chip, bet-lock included, uses its own chip name in the see-all text.
                val sportName = if (Sport.Football.sportId.toString() == uiState.selectedSportChip.id) {
                    stringResource(R.string.football)
                } else {
                    uiState.selectedSportChip.name
                }
                val seeAllButtonText = stringResource(R.string.see_all_sport_events, sportName)
                // Both branches give the selected chip's id. For the bet-lock chip the id is
                // already "bet-lock", so the see-all click always targets the chip that is
                // selected.
                val seeAllSportId = (if (isBetLock) null else uiState.selectedSportChip.id) ?: "bet-lock"

                // isLive is always false and the see-all button is always shown. The sport name is
                // shown only when the basketball chip is selected. Every onEventIdSelected
                // callback becomes a see-all click with seeAllSportId, whatever its three
                // arguments are. Event taps are passed on as upcoming events.
                SportEventsSectionContent(
                    isLive = false,
                    events = uiState.events,
                    sportDetails = SportDetails(uiState.selectedSportChip.id, uiState.selectedSportChip.name),
                    selectedEvents = selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    addEventToBetSlip = addEventToBetSlip,
                    markets = uiState.marketChips,
                    selectedMarketChip = uiState.selectedMarketChip,
                    onMarketChipSelected = { selectedChip, chipSportName ->
                        onMarketChipClick(onEvent, selectedChip, chipSportName)
                    },
                    showSeeAllButton = true,
                    showSportName = uiState.selectedSportChip.id == Sport.Basketball.sportId.toString(),
                    showViewMoreButton = false,
                    seeAllButtonText = seeAllButtonText,
                    seeAllButtonContentDescription = seeAllButtonText,
                    onEventIdSelected = { _, _, _ -> onSeeAllClick(onSeeAllButtonClick, seeAllSportId) },
                    onEventClick = { eventId, sportDetails ->
                        onUpcomingEventClick(onEventClick, eventId, sportDetails)
                    },
                    isBetLock = isBetLock,
                    useSystemFont = false,
                    showMarketChips = !isBetLock,
                    sportName = uiState.language,
                    showEventTime = true,
                    showScore = false,
                    myBetsEventIds = myBetsEventIds,
                    allowToInteractWithMarkets = !isBetLock,
                    showDivider = false,
                    goToHotBets = goToHotBets,
                )
            }
        }
    }
}

/**
 * Lifecycle events that isRefreshEvent rejects are dropped without any call.
 */
private fun onLifecycleEvent(onEvent: (CouponEvent) -> Unit, lifecycleEvent: Lifecycle.Event) {
    if (isRefreshEvent(lifecycleEvent)) {
        onEvent.invoke(CouponEvent.FetchAssetsConfig)
    }
}

private fun onSeeAllClick(onSeeAllButtonClick: (String) -> Unit, sportId: String) {
    onSeeAllButtonClick.invoke(sportId)
}

/**
 * Every tap is sent as an UPCOMING event, which matches the isLive = false passed to the section.
 */
private fun onUpcomingEventClick(onEventClick: (EventArguments, SportDetails) -> Unit, eventId: String, sportDetails: SportDetails) {
    onEventClick.invoke(
        EventArguments(
            type = SportEventStatus.UPCOMING,
            id = eventId
        ),
        sportDetails
    )
}

/**
 * The chip's sport name travels with the chip in the event, but the view model's handler reads
 * only the chip.
 */
private fun onMarketChipClick(onEvent: (CouponEvent) -> Unit, selectedChip: ChipModel, sportName: String) {
    onEvent.invoke(CouponEvent.OnSelectedMarketChip(selectedChip, sportName))
}

/**
 * Only the chip id is sent, and the view model resolves it to a chip through selectSportChip.
 */
private fun onSportChipClick(onEvent: (CouponEvent) -> Unit, sportChipId: String) {
    onEvent.invoke(CouponEvent.OnSelectedSportChip(sportChipId))
}

/**
 * Called from the semantics block of the section's Column.
 */
private fun applyContentDescription(description: String, semanticsReceiver: SemanticsPropertyReceiver) {
    semanticsReceiver.contentDescription = description
}
