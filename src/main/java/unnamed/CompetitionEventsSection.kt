/*
 * Builds a sportsbook competition screen's events list inside a lazy list, with optional market
 * chips followed by date groups of event rows. DateSectionHeader fills in theme defaults and hands
 * everything to the private header, which draws a single-line, ellipsized title on a padded
 * background. eventsSection adds one keyed item per chip bar, date header and displayed event,
 * then one empty item per group. Expansion of the stats panel is held by the caller as one shared
 * string, read through expandedStatsComplexIndex and written back through
 * setExpandedStatsComplexIndex.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

@Composable
private fun CompetitionEventsDateSectionHeader(
    text: String,
    visible: Boolean,
    modifier: Modifier,
    backgroundColor: Color,
    padding: PaddingValues,
    textStyle: TextStyle,
    textColor: Color
) {
    Box(
        modifier = modifier.background(backgroundColor).padding(padding),
        contentAlignment = Alignment.TopStart
    ) {
        // Text longer than one line is cut with an ellipsis; whether it shows depends on the
        // visible flag passed to textVisibilityModifier.
        Text(
            text = text,
            modifier = Modifier.textVisibilityModifier(visible),
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}

@Composable
fun DateSectionHeader(
    text: String,
    visible: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = SBTheme.colors.sectionHeaderBackground,
    padding: PaddingValues = PaddingValues(8.dp),
    textStyle: TextStyle = SBTheme.typography.sectionHeader,
    textColor: Color = SBTheme.colors.sectionHeaderText
) {
    // Arguments are forwarded in declaration order, so the private header's parameter order must
    // stay in step with this one.
    CompetitionEventsDateSectionHeader(text, visible, modifier, backgroundColor, padding, textStyle, textColor)
}

fun LazyListScope.eventsSection(
    chips: ImmutableList<ChipModel>,
    selectedChip: ChipModel,
    onSelectedMarketChip: (ChipModel) -> Unit,
    competitionEvents: ImmutableList<EventsDateGroup>,
    sportId: String,
    language: String,
    loggedIn: Boolean,
    expandedStatsComplexIndex: String,
    setExpandedStatsComplexIndex: (String) -> Unit,
    myBetsEventIds: List<String>,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    goToHotBets: () -> Unit,
    theme: CompetitionTheme,
    addEventToBetSlip: (EventOutcome) -> Unit,
    onEventClick: (String, SportEventStatus, SportDetails) -> Unit
) {
    // The chip bar needs three conditions: at least one chip, a sport other than basketball, and a
    // sport not listed by GroupCodes.sportIdsWithoutMarketChips. The basketball check compares
    // against the string form of its numeric id.
    if (!chips.isEmpty()
        && sportId != Sport.Basketball.sportId.toString()
        && !GroupCodes.sportIdsWithoutMarketChips().contains(sportId)
    ) {
        // The fixed key means this section adds at most one chip item.
        item(key = "event-market-chips") {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                theme.mainContentBackgroundStartColor,
                                theme.mainContentBackgroundEndColor
                            )
                        )
                    )
            ) {
                // Chip taps go straight to onSelectedMarketChip; this section keeps no selection
                // of its own.
                MarketSelectorChips(
                    systemTheme = theme.systemTheme,
                    chips = chips,
                    selectedChip = selectedChip,
                    onChipClicked = onSelectedMarketChip,
                    contentPadding = PaddingValues(start = 0.dp, end = 0.dp, top = 8.dp, bottom = 16.dp),
                    isLoggedIn = loggedIn,
                    buttonColorTheme = theme.sportEventSectionTheme.buttonColorTheme,
                    chipTheme = theme.chipTheme
                )
            }
        }
    }
    competitionEvents.forEach { dateGroup ->
        item(key = "${dateGroup.status}-${dateGroup.date}") {
            // The date text is shown only to logged-in users, because loggedIn is passed as
            // visible.
            DateSectionHeader(
                text = dateGroup.date,
                visible = loggedIn,
                backgroundColor = theme.dateBackgroundColor,
                textColor = theme.dateTextColor
            )
        }
        // Events whose displayed flag is false get no item. Positions and the divider rule below
        // count only the remaining events.
        val displayedEvents = dateGroup.events.filter { it.displayed.value }
        displayedEvents.forEachIndexed { position, event ->
            item(key = "event-${event.id}") {
                // The row is drawn at half alpha only when it is suspended and not active.
                // Suspended and active, or not suspended, keeps the full theme colour.
                val backgroundColor = theme.eventsBackgroundColor.let { color ->
                    if (!event.suspended.value || event.active.value) {
                        color
                    } else {
                        color.copy(alpha = .5f)
                    }
                }

                // The derived flag is remembered per myBetsEventIds instance, so passing a new
                // list rebuilds it.
                val hasBetInTicket =
                    remember(myBetsEventIds) { derivedStateOf { myBetsEventIds.contains(event.id) } }

                SportEventsSection.EventRow(
                    index = position,
                    event = event,
                    sportDetails = SportDetails(
                        sportId = sportId,
                        competitionName = event.tournamentNameWithRegion
                    ),
                    onEventClick = { eventId, sportDetails ->
                        run {
                            // The date group's status is added to the row's event id and details
                            // before the click reaches the caller.
                            onEventClick(eventId, dateGroup.status, sportDetails)
                        }
                    },
                    selectedEvents = selectedEvents,
                    hotBetOutcomes = hotBetOutcomes,
                    addEventToBetSlip = { outcome ->
                        run {
                            addEventToBetSlip(outcome)
                        }
                    },
                    isBasketball = sportId == Sport.Basketball.sportId.toString(),
                    isBetSlipOpen = false,
                    isVirtualSport = event.isLive,
                    showDetailedScoreboard = true,
                    isStatsComplexExpanded = expandedStatsComplexIndex == "expandedStatsComplexIndex-${event.id}",
                    onOutcomeSelect = { isExpanded, _ ->
                        run {
                            // Expanding stores this row's token and replaces any other row's,
                            // while collapsing clears the shared value.
                            setExpandedStatsComplexIndex(if (isExpanded) "expandedStatsComplexIndex-${event.id}" else "")
                        }
                    },
                    hasDivider = position != displayedEvents.lastIndex,
                    language = language,
                    eventBackgroundColor = backgroundColor,
                    theme = theme.sportEventSectionTheme,
                    outcomeTheme = theme.outcomeTheme,
                    eventHasBetInTicket = hasBetInTicket.value,
                    outcomeListModifier = Modifier.padding(horizontal = 4.dp),
                    isLoggedIn = loggedIn,
                    showLiveBadge = event.isLive,
                    outcomesTheme = theme.outcomesTheme,
                    outcomesSpacing = 0.dp,
                    goToHotBets = goToHotBets
                )
            }
        }

        // An empty, unkeyed item follows each date group's events; it takes a list position but
        // draws nothing.
        item { }
    }
}
