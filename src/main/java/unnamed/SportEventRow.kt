/*
 * Renders one event row for the event lists, with its outcome buttons. SportEventRow shows the
 * start time, then the team names or the event name, then one row of outcome buttons per chosen
 * market (drawn by MarketOutcomesRow), then the hot-bet and live-stats links, an optional footer
 * and a divider. Taps go back through callbacks: the row itself to onEventClick, an outcome to
 * addEventToBetSlip, and the links to goToHotBets and onShowLiveStatsClicked. While isLoading, the
 * texts shimmer and every click is disabled.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

/**
 * One event of the event lists (the calendar, the next-24h coupon): its start, its teams (or its name), the outcomes
 * of its presented market (or its first), which put the outcome on the bet slip, and its marks: in my bets, a hot
 * bet's outcome (which opens the hot bets), live stats (which open and close). A tap elsewhere opens the event.
 */
@Composable
fun SportEventRow(
    index: Int,
    event: EventUiModel,
    sportDetails: SportDetails,
    onEventClick: (String, SportDetails) -> Unit,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    showMultipleMarkets: Boolean,
    useAlternativeStatusText: Boolean,
    isLive: Boolean,
    isLiveStatsEnabled: Boolean,
    isLiveStatsExpanded: Boolean,
    onShowLiveStatsClicked: (Boolean, Int) -> Unit,
    showDivider: Boolean,
    language: String,
    backgroundColor: Color,
    sportEventSectionTheme: SportEventSectionTheme,
    outcomeTheme: OutcomeTheme,
    isInMyBets: Boolean,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isBetLock: Boolean = false,
    goToHotBets: () -> Unit,
    footer: @Composable () -> Unit = {},
) {
    val theme = sportEventSectionTheme
    // The click, background and padding apply only to this Column. Because the click sits before
    // the padding, the whole padded area responds, and it is off while loading.
    Column(
        modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .clickable(enabled = !isLoading) { onEventClick(event.id, sportDetails) }
            .padding(horizontal = 12.dp, vertical = 8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the start time take the free width, which pushes the in-my-bets
            // label to the end.
            Text(event.startTime, Modifier.weight(1f).shimmer(isLoading), color = theme.dateTextColor, style = SBTheme.typography.bodySmall, maxLines = 1)
            if (isInMyBets) {
                Text(stringResource(R.string.event_in_my_bets), color = theme.dateTextColor, style = SBTheme.typography.bodySmall)
            }
        }
        // Missing teams become empty strings, and the event name replaces them only when both are
        // empty. With a home team and no away team, the home name shows over an empty line.
        val home = event.homeTeam?.name.orEmpty()
        val away = event.awayTeam?.name.orEmpty()
        if (home.isEmpty() && away.isEmpty()) {
            Text(event.name, Modifier.shimmer(isLoading), color = theme.teamTextColor, style = SBTheme.typography.bodyBold, maxLines = 2, overflow = TextOverflow.Ellipsis)
        } else {
            Text(home, Modifier.shimmer(isLoading), color = theme.teamTextColor, style = SBTheme.typography.bodyBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(away, Modifier.shimmer(isLoading), color = theme.teamTextColor, style = SBTheme.typography.bodyBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        // With multiple markets, every market with isMarketDisplayed set gets a row. Otherwise
        // there is one row: the presented market, or else the first market, or no row when both
        // are missing.
        val markets = if (showMultipleMarkets) {
            event.markets.value.filter { it.isMarketDisplayed.value }
        } else {
            listOfNotNull(event.presentedMarket.value ?: event.markets.value.firstOrNull())
        }
        markets.forEach { market ->
            MarketOutcomesRow(market, selectedEvents, addEventToBetSlip, outcomeTheme, theme, isLoading)
        }
        // These ids come from all outcomes of the shown markets, hidden ones included. So the
        // hot-bet link shows if any of them is in hotBetOutcomes.
        val outcomeIds = markets.flatMap { market -> market.outcomes.map { it.id } }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            if (outcomeIds.any { it in hotBetOutcomes }) {
                Text(
                    stringResource(R.string.event_hot_bet),
                    Modifier.clickable(enabled = !isLoading) { goToHotBets() }.padding(top = 4.dp),
                    color = theme.hotBetsBackgroundColor,
                    style = SBTheme.typography.bodySmall,
                )
            }
            // The link passes the toggled state and this row's index, so the caller decides which
            // row is expanded.
            if (isLive && isLiveStatsEnabled) {
                Text(
                    stringResource(if (isLiveStatsExpanded) R.string.event_hide_stats else R.string.event_show_stats),
                    Modifier.clickable(enabled = !isLoading) { onShowLiveStatsClicked(!isLiveStatsExpanded, index) }.padding(top = 4.dp),
                    color = theme.statsIconTintColor,
                    style = SBTheme.typography.bodySmall,
                )
            }
        }
        footer()
    }
    // The divider is emitted after the Column into the caller's layout, so it takes neither the
    // row padding nor its background.
    if (showDivider) {
        HorizontalDivider(color = theme.eventDividerColor)
    }
}

/** A market's displayed outcomes side by side; a selected outcome is marked, a suspended one does nothing. */
@Composable
private fun MarketOutcomesRow(
    market: MarketUiModel,
    selectedEvents: ImmutableList<EventOutcome>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    outcomeTheme: OutcomeTheme,
    theme: SportEventSectionTheme,
    disabled: Boolean,
) {
    // Hidden outcomes are dropped and the rest are ordered by displayOrder before they share the
    // row.
    val outcomes = market.outcomes.filter { it.displayed.value }.sortedBy { it.displayOrder }
    Row(Modifier.fillMaxWidth().padding(top = 6.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        outcomes.forEach { outcome ->
            val selected = selectedEvents.any { it.id == outcome.id }
            // An outcome counts as suspended if it, its market or its event is suspended; it then
            // shows "-" in place of a price and ignores taps.
            val suspended = outcome.suspended.value || outcome.marketSuspended.value || outcome.eventSuspended.value
            // Selection takes priority over the theme, so a selected outcome uses the accent
            // colour in both themes.
            val background = when {
                selected -> SBTheme.colors.accent
                outcomeTheme == OutcomeTheme.DARK -> SBTheme.colors.sportsbookSurface
                else -> SBTheme.colors.background
            }
            // Each button takes an equal weight. For example, three outcomes each get a third of
            // the row width left after the two 6dp gaps.
            Column(
                Modifier
                    .weight(1f)
                    .border(1.dp, theme.eventDividerColor, RoundedCornerShape(4.dp))
                    .background(background, RoundedCornerShape(4.dp))
                    .clickable(enabled = !disabled && !suspended) { addEventToBetSlip(outcome.eventOutcome) }
                    .padding(vertical = 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(outcome.name, color = theme.teamTextColor, style = SBTheme.typography.bodySmall, maxLines = 1, textAlign = TextAlign.Center)
                // Only the first price's decimal is shown, and an outcome with no price shows
                // empty text rather than "-".
                Text(
                    if (suspended) "-" else outcome.prices.firstOrNull()?.decimal?.value.orEmpty(),
                    color = theme.teamTextColor,
                    style = SBTheme.typography.bodyBold,
                    maxLines = 1,
                )
            }
        }
    }
}
