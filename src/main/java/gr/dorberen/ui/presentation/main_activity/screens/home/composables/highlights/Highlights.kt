/*
 * Draws the home screen's highlights block: a header, a row of sport chips, and below them content
 * chosen by uiState.loadState. It holds no state of its own. Every user action goes up as a
 * HighlightsEvent through onEvent or through the navigation and bet-slip callbacks, and the caller
 * is expected to turn those into a new HighlightsUiState. A lifecycle observer sends
 * FetchAssetsConfig on refresh events. A chip whose id is "bet-lock" switches the events section
 * into a locked form, with its own title and error text and with no market chips or see-all
 * button.
 */
package gr.dorberen.ui.presentation.main_activity.screens.home.composables.highlights

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList
import gr.dorberen.ui.presentation.main_activity.screens.sport_page.EventsLoadingPlaceholder
import kotlinx.collections.immutable.toImmutableList
import unnamed.AppTheme
import unnamed.ChipsRow
import unnamed.ThemeMode
import unnamed.NoResultsMessage
import unnamed.EventArguments
import unnamed.LoadingState
import unnamed.HighlightsUiState
import unnamed.GenericErrorMessage
import unnamed.MyCouponsSection
import unnamed.OnLifecycleEvent
import unnamed.HomeContentItemHeader
import unnamed.R
import unnamed.SportDetails
import unnamed.SportEventStatus
import unnamed.SportEventsSectionContent
import unnamed.Sport
import unnamed.isRefreshEvent
import unnamed.generalTheme

/**
 * Shared by the no-results and error branches, so both messages fill the same 150dp-high,
 * full-width box with 16dp horizontal padding.
 */
private val paddedModifier =
    Modifier
        .height(150.dp)
        .fillMaxWidth()
        .padding(horizontal = 16.dp)

/**
 * navigateToSportScreen takes sport id, sport name, coupon id and a navigation source. The events
 * section fills the fourth argument from navigationSource, while MyCouponsSection gets the
 * callback as it is.
 */
@Composable
fun Highlights(
    uiState: HighlightsUiState,
    onEvent: (HighlightsEvent) -> Unit,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    goToHotBets: () -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (EventArguments, SportDetails) -> Unit,
    navigateToMyCouponsScreen: (String, String) -> Unit,
    showLoginDialog: () -> Unit,
    navigateToSportScreen: (String, String, String, String) -> Unit,
    myBetsEventIds: List<String>,
) {
    val title = stringResource(R.string.highlights_title)
    // Fixed to LIGHT, and both stateColors and the ChipsRow theme come from this one value.
    val colorMode = ThemeMode.LIGHT
    val stateColors = generalTheme(colorMode)

    // The lifecycle owner argument is ignored. A config fetch is requested only for lifecycle
    // events that isRefreshEvent accepts.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (isRefreshEvent(lifecycleEvent)) onEvent(HighlightsEvent.FetchAssetsConfig)
    }

    Column(
        modifier =
            Modifier.semantics {
                // The tag is the localized highlights title, so UI tests find this column by that
                // translated string.
                testTag = title
            },
    ) {
        HomeContentItemHeader(
            Modifier.fillMaxWidth(),
            stringResource(R.string.highlights_header_title),
            AppTheme.colors.headerText,
            R.drawable.ic_highlights,
            subtitle = stringResource(R.string.highlights_header_action),
            title = stringResource(R.string.highlights_header_action_description),
        )
        // The value from onSelected is sent unchanged as OnSelectedSportChip's
        // selectedSportChipId. The highlight then moves only once the caller updates
        // uiState.selectedSportChip.
        ChipsRow(
            testTag = stringResource(R.string.highlights_sports_label),
            selectedChip = uiState.selectedSportChip,
            chipList = uiState.sportChips.toImmutableList(),
            onSelected = { sportName ->
                onEvent(HighlightsEvent.OnSelectedSportChip(sportName))
            },
            modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
            theme = colorMode,
        )
        // Bet-lock is detected by chip id, not display name. The same literal is used again below
        // as the navigation source.
        val isBetLock = uiState.selectedSportChip.id == "bet-lock"
        when (uiState.loadState) {
            is LoadingState.Loading -> {
                EventsLoadingPlaceholder(uiState.selectedSportChip.id)
            }
            is LoadingState.NoResults -> {
                NoResultsMessage(paddedModifier, textColor = stateColors.genericTextColor)
            }
            is LoadingState.Error -> {
                // takeIf yields null when isBetLock is true, so the elvis falls back to the
                // bet-lock text. For example, id "bet-lock" gives bet_lock_error and any other id
                // gives highlights_error.
                val message =
                    stringResource(R.string.highlights_error).takeIf { !isBetLock }
                        ?: stringResource(R.string.bet_lock_error)
                GenericErrorMessage(paddedModifier, message, stateColors.genericTextColor)
            }
            is LoadingState.Idle -> {
                // The coupons view is chosen by comparing the chip's display name with a localized
                // string. It only appears when the chip name matches my_coupons_chip_name in the
                // current locale.
                if (uiState.selectedSportChip.name == stringResource(R.string.my_coupons_chip_name)) {
                    // couponId may be null here. orEmpty turns it into an empty string before it
                    // reaches navigateToMyCouponsScreen, whose parameters are non-null.
                    MyCouponsSection(
                        couponList = uiState.myCoupons,
                        isLoggedIn = uiState.isSportChipsExpanded,
                        navigateToMyCouponsScreen = { couponId, name -> navigateToMyCouponsScreen(couponId.orEmpty(), name) },
                        navigateToSportScreen = navigateToSportScreen,
                        onLoginClicked = showLoginDialog,
                        onExpandedChanged = { onEvent(HighlightsEvent.MyCouponsExpanded(it)) },
                        onViewMoreExpandedChanged = { onEvent(HighlightsEvent.MyCouponsViewMoreExpanded(it)) },
                        expanded = uiState.isMarketChipsExpanded,
                        showAll = uiState.isLoggedIn,
                    )
                } else {
                    // Same takeIf/elvis pattern. A chip named "Football" gives
                    // highlights_sport_title formatted with "Football", while the bet-lock chip
                    // gives bet_lock_title.
                    val sectionTitle =
                        stringResource(R.string.highlights_sport_title, uiState.selectedSportChip.name)
                            .takeIf { !isBetLock }
                            ?: stringResource(R.string.bet_lock_title)
                    // Passed on as the origin of the sport screen navigation
                    val navigationSource = if (isBetLock) "bet-lock" else "HIGHLIGHTS"
                    // The selected chip's id and name become the SportDetails passed to the
                    // section. Event clicks from the section, however, carry the sportDetails the
                    // section itself supplies.
                    val selectedSport = SportDetails(uiState.selectedSportChip.id, uiState.selectedSportChip.name)
                    // Highlighted events always show their market
                    // Waits for EventUiModel.presentMarket (declared nowhere); the rows show their market.
                    val events = uiState.events
                    //     uiState.events.map {
                    //         // map returns the same instances, so this writes to the events held in
                    //         // uiState, on every recomposition.
                    //         it.presentMarket.value = true
                    //         it
                    //     }
                    SportEventsSectionContent(
                        title = sectionTitle,
                        events = events,
                        sportDetails = selectedSport,
                        selectedEvents = selectedEvents,
                        hotBetOutcomes = hotBetOutcomes,
                        addEventToBetSlip = { addEventToBetSlip(it) },
                        markets = uiState.marketChips,
                        selectedMarketChip = uiState.selectedMarketChip,
                        onMarketChipSelected = { selectedChip, sportName ->
                            onEvent(HighlightsEvent.OnSelectedMarketChip(selectedChip, sportName))
                        },
                        showSportName = true,
                        showSeeAllButton = !isBetLock,
                        seeAllButtonText = stringResource(R.string.see_all_sport_events, uiState.selectedSportChip.name),
                        seeAllButtonContentDescription = stringResource(R.string.see_all_sport_events, uiState.selectedSportChip.name),
                        onEventIdSelected = { sportId, sportName, couponId ->
                            navigateToSportScreen(sportId, sportName, couponId, navigationSource)
                        },
                        onEventClick = { eventId, sportDetails ->
                            onEventClick(EventArguments(SportEventStatus.UPCOMING, eventId), sportDetails)
                        },
                        isBetLock = isBetLock,
                        showViewMoreButton = false,
                        useSystemFont = false,
                        showMarketChips = !isBetLock,
                        sportName = uiState.languageCode,
                        showEventTime = true,
                        showScore = false,
                        myBetsEventIds = myBetsEventIds,
                        allowToInteractWithMarkets = true,
                        showDivider = false,
                        isLive = false,
                        goToHotBets = goToHotBets,
                    )
                }
            }
        }
    }
}
