/*
 * Renders one competition coupon as up to two stacked event sections: first, when showLiveEvents
 * is set, the coupon's live events; then, always, its non-live events. Both sections read
 * expansion, events and the selected market chip from the coupon's state values. They pass chip
 * choices and expand toggles back to the caller, tagged with coupon.competition. Tapping an
 * outcome goes to addEventToBetSlip, while selecting an event goes to onEventClick with
 * EventArguments carrying a status and the event id.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * Parameter isExpanded does not expand anything itself: it only feeds the lower section's
 * showSportTabsSeparate, while both sections take their expansion from coupon.expanded. Each
 * section shows the competition icon only when sportId equals the basketball sport id turned into
 * a string.
 */
@Composable
fun PopularCompetition(
    coupon: CouponModel,
    selectedEvents: kotlinx.collections.immutable.ImmutableList<EventOutcome>,
    hotBetOutcomes: kotlinx.collections.immutable.ImmutableList<String>,
    goToHotBets: () -> Unit,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onSelectedMarketChip: (ChipModel, competition: String) -> Unit,
    onEventClick: (EventArguments, details: SportDetails) -> Unit,
    onExpanded: (expanded: Boolean, competition: String) -> Unit,
    isExpanded: Boolean = true,
    spacing: Dp = 4.dp,
    language: String,
    myBetsEventIds: List<String>,
    getRegionFlagUrl: (competition: String) -> String?,
    showLiveEvents: Boolean = false
) {
    // The spacing value is applied as vertical padding around both sections together, not between
    // them.
    Column(
        modifier = Modifier.padding(vertical = spacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The live events are shown above the upcoming ones.
        if (showLiveEvents) {
            // The live section sorts its events by ascending start time, so an event starting at
            // 18 comes before one at 20. Only this section shows the TV and best-price icons and
            // always shows sport tabs separately. It counts as a popular competition only when
            // GroupCodes does not contain the sport id.
            SportEventsSectionContent(
                modifier = Modifier.fillMaxWidth(),
                isExpanded = coupon.expanded.value,
                sportDetails = SportDetails(
                    sportId = coupon.sportId,
                    region = coupon.competition
                ),
                events = coupon.events.value.filter { it.isLive }.sortedWith { event1, event2 ->
                    compareValues(event1.startTime, event2.startTime)
                },
                showTvIcon = true,
                selectedEvents = selectedEvents,
                hotBetEventIds = hotBetOutcomes,
                onEventClick = {
                    addEventToBetSlip(it)
                },
                marketChips = coupon.marketChips,
                selectedChip = coupon.selectedMarketChip.value,
                onSelectedMarketChip = onSelectedMarketChip,
                showBestPriceIcons = true,
                showRankInfo = true,
                showCompetitionIcon = coupon.sportId == Sport.Basketball.sportId.toString(),
                showCompetitionName = true,
                showDivider = false,
                onEventSelection = { eventId, details ->
                    if (coupon.events.value.any { it.isLive }) {
                        // The status is chosen by checking the coupon's whole event list at
                        // selection time, not the flag of the selected event.
                        onEventClick(
                            EventArguments(
                                type = SportEventStatus.LIVE,
                                id = eventId
                            ), details
                        )
                    } else {
                        // This branch is reached only if no event in coupon.events is live when
                        // the selection happens.
                        onEventClick(
                            EventArguments(
                                type = SportEventStatus.UPCOMING,
                                id = eventId
                            ), details
                        )
                    }
                },
                onExpanded = {
                    onExpanded(it, coupon.competition)
                },
                showSportTabsSeparate = true,
                popularCompetition = !GroupCodes.contains(coupon.sportId),
                showViewAllHotBets = false,
                lang = language,
                myBetsEventIds = myBetsEventIds,
                regionDrilldownTagId = coupon.regionDrilldownTagId,
                getRegionFlagUrl = getRegionFlagUrl,
                goToHotBets = goToHotBets
            ) {}
        }
        // The upcoming section keeps the coupon's own event order and always reports UPCOMING. It
        // shows sport tabs separately only when isExpanded is true and the live section is hidden.
        // For example, with showLiveEvents true, only the live section above shows them.
        SportEventsSectionContent(
            modifier = Modifier.fillMaxWidth(),
            isExpanded = coupon.expanded.value,
            sportDetails = SportDetails(
                sportId = coupon.sportId,
                region = coupon.competition
            ),
            events = coupon.events.value.filter { !it.isLive },
            selectedEvents = selectedEvents,
            hotBetEventIds = hotBetOutcomes,
            onEventClick = addEventToBetSlip,
            marketChips = coupon.marketChips,
            selectedChip = coupon.selectedMarketChip.value,
            onSelectedMarketChip = onSelectedMarketChip,
            showRankInfo = true,
            showCompetitionIcon = coupon.sportId == Sport.Basketball.sportId.toString(),
            showCompetitionName = true,
            showDivider = false,
            onEventSelection = { eventId, details ->
                onEventClick(
                    EventArguments(
                        type = SportEventStatus.UPCOMING,
                        id = eventId
                    ), details
                )
            },
            onExpanded = {
                onExpanded(it, coupon.competition)
            },
            showSportTabsSeparate = isExpanded && !showLiveEvents,
            popularCompetition = false,
            showViewAllHotBets = false,
            lang = language,
            myBetsEventIds = myBetsEventIds,
            regionDrilldownTagId = coupon.regionDrilldownTagId,
            getRegionFlagUrl = getRegionFlagUrl,
            goToHotBets = goToHotBets
        ) {}
    }
}
