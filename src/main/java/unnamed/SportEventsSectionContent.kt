/*
 * Lays out a home section of events: an optional header with a title and market chips, one
 * SportEventRow per event, and an optional see-all button. Live sections use the dark section and
 * outcome themes, and other sections use the light ones. The only local state is the index of the
 * row whose live stats are open, so opening stats on one row closes them on any other.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

/**
 * A home section's events (top live, highlights, the next-24h coupon): the market chips over the rows
 * (SportEventRow), then the button to all of them. A row opens its event; the button hands on the
 * first event's sport.
 */
@Composable
fun SportEventsSectionContent(
    isLive: Boolean,
    events: List<EventUiModel>,
    sportDetails: SportDetails,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    markets: ListSlice<ChipModel>,
    selectedMarketChip: ChipModel,
    onMarketChipSelected: (ChipModel, String) -> Unit,
    showSeeAllButton: Boolean,
    showSportName: Boolean,
    showViewMoreButton: Boolean,
    onEventIdSelected: (String, String, String) -> Unit,
    onEventClick: (String, SportDetails) -> Unit,
    useSystemFont: Boolean,
    showMarketChips: Boolean,
    sportName: String,
    showEventTime: Boolean,
    showScore: Boolean,
    myBetsEventIds: List<String>,
    seeAllButtonContentDescription: String,
    allowToInteractWithMarkets: Boolean,
    showDivider: Boolean,
    goToHotBets: () -> Unit,
    seeAllButtonText: String = seeAllButtonContentDescription,
    isBetLock: Boolean = false,
    title: String? = null,
) {
    val themeMode = if (isLive) ThemeMode.DARK else ThemeMode.LIGHT
    val theme = rememberSportEventSectionTheme(themeMode)
    val outcomeTheme = if (isLive) OutcomeTheme.DARK else OutcomeTheme.WHITE
    // -1 means that no row is expanded. The state is tracked by position, not by event id, and it
    // is lost when the section leaves composition.
    var expandedStatsIndex by remember { mutableIntStateOf(-1) }
    Column(Modifier.fillMaxWidth()) {
        // An explicit title takes priority; otherwise the sport name is used only when
        // showSportName is set. For example, a null title with showSportName false gives an empty
        // title.
        val headerTitle = title ?: if (showSportName) sportDetails.name else ""
        val showChips = showMarketChips && markets.isNotEmpty()
        // The header is skipped entirely when there are no chips to show and no title.
        if (showChips || headerTitle.isNotEmpty()) {
            SportSectionHeader(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                showChips = showChips,
                chips = markets,
                selectedChip = selectedMarketChip,
                onChipSelected = onMarketChipSelected,
                title = headerTitle,
                onToggle = {},
                showDivider = showDivider,
                isSportHeader = true,
                theme = theme,
            )
        }
        Column(Modifier.padding(horizontal = 4.dp)) {
            // Each row shows a single market and has live stats enabled, though the stats link
            // appears only when isLive. The last row gets no divider.
            events.forEachIndexed { index, event ->
                SportEventRow(
                    index,
                    event,
                    sportDetails,
                    onEventClick,
                    selectedEvents,
                    hotBetOutcomes,
                    addEventToBetSlip,
                    false,
                    false,
                    isLive,
                    true,
                    expandedStatsIndex == index,
                    { expanded, row -> expandedStatsIndex = if (expanded) row else -1 },
                    index != events.lastIndex,
                    sportName,
                    theme.eventBackgroundColor,
                    theme,
                    outcomeTheme,
                    myBetsEventIds.contains(event.id),
                    isBetLock = isBetLock,
                    goToHotBets = goToHotBets,
                )
            }
        }
        // The button needs at least one event, because its action reads events.first().
        if (showSeeAllButton && events.isNotEmpty()) {
            Column(Modifier.semantics { contentDescription = seeAllButtonContentDescription }) {
                SeeAllButton(seeAllButtonText, theme.seeAllRowBackgroundColor, theme.seeAllIconTintColor, theme.seeAllTextColor) {
                    val first = events.first()
                    // An empty sportId on the first event falls back to the section's sport id,
                    // and the coupon id is always NO_COUPON_ID.
                    onEventIdSelected(first.sportId.ifEmpty { sportDetails.id }, first.sportName, "NO_COUPON_ID")
                }
            }
        }
    }
}
