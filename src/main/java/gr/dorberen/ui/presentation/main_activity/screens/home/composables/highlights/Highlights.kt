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
import unnamed.AppIcons
import unnamed.AppTheme
import unnamed.ChipsRow
import unnamed.ColorMode
import unnamed.EmptyState
import unnamed.EventArguments
import unnamed.HighlightsContentState
import unnamed.HighlightsUiState
import unnamed.MessageState
import unnamed.MyCouponsSection
import unnamed.OnLifecycleEvent
import unnamed.SectionHeader
import unnamed.SportDetails
import unnamed.SportEventStatus
import unnamed.SportEventsLoading
import unnamed.SportEventsScreen
import unnamed.Sport
import unnamed.Strings
import unnamed.isRefreshEvent
import unnamed.stateColors

/**
 * Shared by the empty and error states so both keep the same fixed 150dp height.
 */
private val paddedModifier =
    Modifier
        .height(150.dp)
        .fillMaxWidth()
        .padding(horizontal = 16.dp)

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
    val title = stringResource(Strings.highlights_title)
    // Fixed to LIGHT; the same mode drives both the state colours and the chip row, so they always
    // match.
    val colorMode = ColorMode.LIGHT
    val stateColors = stateColors(colorMode)

    // A refresh only asks for the assets config again; the event list is not requested from here.
    OnLifecycleEvent { _, lifecycleEvent ->
        if (isRefreshEvent(lifecycleEvent)) onEvent(HighlightsEvent.FetchAssetsConfig)
    }

    Column(
        modifier =
            Modifier.semantics {
                // The tag is the localized title, so UI tests must find it through the same string
                // resource.
                testTag = title
            },
    ) {
        SectionHeader(
            Modifier.fillMaxWidth(),
            stringResource(Strings.highlights_header_title),
            AppTheme.colors.headerBackground,
            AppIcons.Highlights,
            action = stringResource(Strings.highlights_header_action),
            actionDescription = stringResource(Strings.highlights_header_action_description),
        )
        ChipsRow(
            title = stringResource(Strings.highlights_sports_label),
            selectedChip = uiState.selectedChip,
            items = uiState.chips,
            onSelected = { sportName ->
                onEvent(HighlightsEvent.OnSelectedSportChip(sportName))
            },
            modifier = Modifier.padding(top = 2.dp, bottom = 4.dp),
            colorMode = colorMode,
        )
        // The "bet-lock" chip changes the error text, section title, navigation source, sport link
        // and market chips below.
        val isBetLock = uiState.selectedChip.id == "bet-lock"
        when (uiState.contentState) {
            is HighlightsContentState.Loading -> {
                SportEventsLoading(
                    stringResource(Strings.market_label),
                    uiState.selectedChip.id == Sport.Basketball.sportId.toString(),
                    showHeader = false,
                )
            }
            is HighlightsContentState.Empty -> {
                EmptyState(paddedModifier, color = stateColors.contentColor)
            }
            is HighlightsContentState.Error -> {
                // Falls back to the bet-lock message only when the bet-lock chip is selected.
                val message =
                    stringResource(Strings.highlights_error).takeIf { !isBetLock }
                        ?: stringResource(Strings.bet_lock_error)
                MessageState(paddedModifier, message, stateColors.contentColor, TextAlign.Center)
            }
            is HighlightsContentState.Success -> {
                // My Coupons is recognised by the chip's display name, not its id, so the name
                // must equal this string in the current locale.
                if (uiState.selectedChip.name == stringResource(Strings.my_coupons_chip_name)) {
                    MyCouponsSection(
                        coupons = uiState.myCoupons,
                        isLoggedIn = uiState.isLoggedIn,
                        navigateToMyCouponsScreen = navigateToMyCouponsScreen,
                        navigateToSportScreen = navigateToSportScreen,
                        showLoginDialog = showLoginDialog,
                        onExpandedChange = { onEvent(HighlightsEvent.MyCouponsExpanded(it)) },
                        onViewMoreExpandedChange = { onEvent(HighlightsEvent.MyCouponsViewMoreExpanded(it)) },
                        isExpanded = uiState.isMyCouponsExpanded,
                        isViewMoreExpanded = uiState.isMyCouponsViewMoreExpanded,
                    )
                } else {
                    // Bet-lock uses its own fixed title instead of one built from the sport name.
                    val sectionTitle =
                        stringResource(Strings.highlights_sport_title, uiState.selectedChip.name)
                            .takeIf { !isBetLock }
                            ?: stringResource(Strings.bet_lock_title)
                    // Passed on as the origin of the sport screen navigation
                    val navigationSource = if (isBetLock) "bet-lock" else "HIGHLIGHTS"
                    // Uses the chip's id and name as the sport passed to event clicks and the
                    // screen header.
                    val selectedSport = SportDetails(uiState.selectedChip.id, uiState.selectedChip.name)
                    // Highlighted events always show their market
                    val events =
                        uiState.events.map {
                            // map returns the same instances, so this writes to the events held in
                            // uiState, on every recomposition.
                            it.presentMarket.value = true
                            it
                        }
                    SportEventsScreen(
                        showTitle = true,
                        events = events,
                        sportDetails = selectedSport,
                        selectedEvents = selectedEvents,
                        hotBetOutcomes = hotBetOutcomes,
                        onOutcomeClick = { addEventToBetSlip(it) },
                        marketChips = uiState.marketChips,
                        selectedMarketChip = uiState.selectedMarketChip,
                        onMarketChipSelected = { selectedChip, sportName ->
                            onEvent(HighlightsEvent.OnSelectedMarketChip(selectedChip, sportName))
                        },
                        isBasketball = uiState.selectedChip.id == Sport.Basketball.sportId.toString(),
                        title = sectionTitle,
                        navigateToSport = { sportId, sportName, couponId ->
                            navigateToSportScreen(sportId, sportName, couponId, navigationSource)
                        },
                        onEventClick = { eventId, sportDetails ->
                            onEventClick(EventArguments(SportEventStatus.UPCOMING, eventId), sportDetails)
                        },
                        isBetLock = isBetLock,
                        showSportLink = !isBetLock,
                        hideMarketChips = isBetLock,
                        assetsUrl = uiState.assetsUrl,
                        showMyBetsBadge = true,
                        showOutcomes = true,
                        myBetsEventIds = myBetsEventIds,
                        marketLabel = stringResource(Strings.market_label),
                        isLive = false,
                        isHotBetsSection = false,
                        goToHotBets = goToHotBets,
                    )
                }
            }
        }
    }
}
