/*
 * Shows one coupon's matches through the shared events section, with most of its extras switched
 * off. The events come from the coupon's state, and the sport details from the coupon's sport id
 * and the first event's sport name. Taps are passed on: outcomes go to the bet slip view model,
 * and match clicks go to the caller as UPCOMING event arguments.
 */
package gr.dorberen.ui.presentation.main_activity.screens.sport_page

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import gr.dorberen.ui.presentation.main_activity.screens.betslip.BetSlipViewModel
import kotlinx.collections.immutable.persistentListOf
import unnamed.ChipModel
import unnamed.CouponModel
import unnamed.EventArguments
import unnamed.ListSlice
import unnamed.SportDetails
import unnamed.SportEventStatus
import unnamed.SportEventsSectionContent

/**
 * A coupon of the sport page (a competition of its highlights): the competition with its region over its matches' rows
 * (SportEventsSectionContent), an outcome tapped going on the slip, a match tapped opening as upcoming.
 */
@Composable
fun CouponEventsCard(
    coupon: CouponModel,
    viewModel: SportScreenViewModel,
    hotBetOutcomes: ListSlice<String>,
    goToHotBets: () -> Unit,
    betSlipViewModel: BetSlipViewModel,
    onEventClick: (EventArguments, SportDetails?) -> Unit,
    myBetsEventIds: List<String>,
    selectedOutcomes: ListSlice<EventOutcome>,
) {
    // A delegated state read, so the card recomposes whenever the coupon's events change.
    val events by coupon.events
    // Market chips are switched off and given an empty list and a blank chip, so the market
    // callbacks do nothing. When there are no events, the sport name in the details is empty.
    SportEventsSectionContent(
        title = coupon.competitionWithRegion,
        isLive = false,
        events = events,
        sportDetails = SportDetails(coupon.sportId, events.firstOrNull()?.sportName.orEmpty()),
        selectedEvents = selectedOutcomes,
        hotBetOutcomes = hotBetOutcomes,
        addEventToBetSlip = { betSlipViewModel.addEventToBetSlip(it) },
        markets = persistentListOf<ChipModel>(),
        selectedMarketChip = ChipModel(),
        onMarketChipSelected = { _, _ -> },
        showSeeAllButton = false,
        showSportName = false,
        showViewMoreButton = false,
        onEventIdSelected = { _, _, _ -> },
        onEventClick = { eventId, sportDetails -> onEventClick(EventArguments(SportEventStatus.UPCOMING, eventId), sportDetails) },
        useSystemFont = false,
        showMarketChips = false,
        sportName = viewModel.getLanguageCode(),
        showEventTime = true,
        showScore = false,
        myBetsEventIds = myBetsEventIds,
        seeAllButtonContentDescription = "",
        allowToInteractWithMarkets = true,
        showDivider = false,
        goToHotBets = goToHotBets,
    )
}
