/*
 * Renders one sports event as a grid row. On the left is the sport name above either a live header
 * or both teams with their scores. On the right are three equal columns for the money-line,
 * two-way handicap and total-points markets. The public composable at the bottom picks one market
 * per column through the three finder functions, each wrapped in remember plus derivedStateOf.
 * Each column draws up to two outcomes, flags them by comparing their event outcome against
 * selectedEvents and hotBetOutcomes, and shows naText when it has no usable market. The isDimmed
 * flag and section background colour are passed to the texts, headers and outcomes through
 * withDimmedOverlay or as parameters.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome
import kotlinx.collections.immutable.ImmutableList

/**
 * Fixed height given to the placeholder box of a market column with nothing to show, so an empty
 * column keeps a block of this size instead of shrinking to one line of text.
 */
private val RowMinHeight = 96.dp

/**
 * Sets the accessibility content description of the receiving node to text; applied to the
 * handicap column header. Its body matches the other semantics helpers here, which differ only in
 * where they are applied.
 */
private fun outcomeOneSemantics(text: String, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.contentDescription = text
}

/**
 * Same as above, applied to the total-points column header.
 */
private fun outcomeTwoSemantics(text: String, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.contentDescription = text
}

/**
 * Picks the money-line market to show by keeping only markets whose group code is MONEY_LINE and
 * whose displayed value is true. It then returns the first kept market marked primary, else the
 * first kept market, else null. Example: displayed money lines [A not primary, B primary] give B;
 * [A, B] with neither primary give A; none displayed gives null, and the column shows the
 * placeholder.
 */
private fun findSelectedMoneyLine(markets: ImmutableList<Market2>): Market2? {
    val list = ArrayList<Market2>()
    for (market in markets) {
        if (market.groupCode == "MONEY_LINE" && market.displayed.value) {
            list.add(market)
        }
    }
    // List order settles ties: when several markets are primary, the earliest one wins.
    val selected = list.firstOrNull { it.isPrimary.value }
    return selected ?: list.firstOrNull()
}

/**
 * Emits two rows, home then away, each 48dp high, with the team name filling the remaining width
 * and the score at the right at its own width. It is called inside a Column, so the rows stack.
 * Missing teams, names or scores render as empty strings rather than dropping a row, which keeps
 * both rows in place.
 */
@Composable
private fun TeamNamesLayout(
    event: EventUiModel,
    sectionTheme: SportEventSectionTheme,
    isDimmed: Boolean = false,
) {
    // The score is reached through a chain of nullable fields; any null link gives null and then
    // an empty score text.
    val homeScore: String? = event.homeTeam?.score?.score?.value
    val awayScore: String? = event.awayTeam?.score?.score?.value
    val homeName = event.homeTeam?.name
    val awayName = event.awayTeam?.name
    // Labels are resolved here in the composable scope because stringResource is composable and
    // cannot be called inside the plain semantics lambdas below.
    val homeLabel = stringResource(R.string.home_label)
    val drawLabel = stringResource(R.string.draw_label)
    val awayLabel = stringResource(R.string.away_label)

    Row(
        modifier = Modifier
            .padding(top = 4.dp, end = 4.dp)
            .height(48.dp)
            .semantics { teamOneSemantics(homeLabel, this) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all width left after the score text is measured, so a long
        // name is squeezed and the score keeps its size.
        Row(modifier = Modifier.weight(1.0f)) {
            TeamNameText(
                withDimmedOverlay(
                    Modifier.semantics { teamTwoSemantics(drawLabel, this) },
                    isDimmed,
                    sectionTheme.backgroundColor,
                ),
                homeName ?: "",
                sectionTheme.textColor,
            )
        }
        // One line with Clip keeps the score from wrapping; extra characters are cut rather than
        // ellipsized.
        Text(
            text = homeScore ?: "",
            modifier = withDimmedOverlay(Modifier, isDimmed, sectionTheme.backgroundColor),
            color = sectionTheme.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
    // The away row repeats the home row's structure, differing only in its data and the labels
    // given to its semantics.
    Row(
        modifier = Modifier
            .padding(top = 4.dp, end = 4.dp)
            .height(48.dp)
            .semantics { teamOneSubtitleSemantics(awayLabel, this) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(modifier = Modifier.weight(1.0f)) {
            TeamNameText(
                withDimmedOverlay(
                    Modifier.semantics { teamTwoSubtitleSemantics(awayLabel, this) },
                    isDimmed,
                    sectionTheme.backgroundColor,
                ),
                awayName ?: "",
                sectionTheme.textColor,
            )
        }
        Text(
            text = awayScore ?: "",
            modifier = withDimmedOverlay(Modifier, isDimmed, sectionTheme.backgroundColor),
            color = sectionTheme.textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Like the helpers above, each of these four sets the node's content description to the label
 * passed in.
 */
private fun teamOneSemantics(text: String, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.contentDescription = text
}

private fun teamTwoSemantics(text: String, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.contentDescription = text
}

private fun teamOneSubtitleSemantics(text: String, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.contentDescription = text
}

private fun teamTwoSubtitleSemantics(text: String, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.contentDescription = text
}

/**
 * Same selection rule as findSelectedMoneyLine, for the HANDICAP_2_WAY group: first displayed
 * primary, else first displayed, else null.
 */
private fun findSelectedHandicap(markets: ImmutableList<Market2>): Market2? {
    val list = ArrayList<Market2>()
    for (market in markets) {
        if (market.groupCode == "HANDICAP_2_WAY" && market.displayed.value) {
            list.add(market)
        }
    }
    val selected = list.firstOrNull { it.isPrimary.value }
    return selected ?: list.firstOrNull()
}

/**
 * Same selection rule for the TOTAL_POINTS_OVER/UNDER group; the slash is part of the code
 * compared with ==, so the string must match exactly.
 */
private fun findSelectedTotalPoints(markets: ImmutableList<Market2>): Market2? {
    val list = ArrayList<Market2>()
    for (market in markets) {
        if (market.groupCode == "TOTAL_POINTS_OVER/UNDER" && market.displayed.value) {
            list.add(market)
        }
    }
    val selected = list.firstOrNull { it.isPrimary.value }
    return selected ?: list.firstOrNull()
}

/**
 * Sets the content description; applied to the sport name text in the left block.
 */
private fun marketHeaderSemantics(text: String, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.contentDescription = text
}

/**
 * Sets the content description; applied to the money-line column header.
 */
private fun secondHeaderSemantics(text: String, semanticsScope: SemanticsPropertyReceiver) {
    semanticsScope.contentDescription = text
}

/**
 * Lays out the event block and the three market columns. selectedEvents and hotBetOutcomes only
 * decide the two flags passed to each Outcome, and addEventToBetSlip is handed through unchanged.
 * naText and headerColor style the placeholder and header texts.
 */
@Composable
fun TeamsAndOutcomesGridLayout(
    event: EventUiModel,
    sportEventSectionTheme: SportEventSectionTheme,
    outcomeTheme: OutcomeTheme,
    markets: ImmutableList<Market2>,
    naText: String,
    headerColor: Long,
    selectedEvents: ImmutableList<EventOutcome>,
    hotBetOutcomes: ImmutableList<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    isDimmed: Boolean = false,
) {
    // remember(markets) rebuilds each derived state when a different markets value is passed.
    // derivedStateOf caches the finder result, so the scan is not repeated on every recomposition
    // with the same list.
    val moneyLine = remember(markets) { derivedStateOf { findSelectedMoneyLine(markets) } }
    val handicap = remember(markets) { derivedStateOf { findSelectedHandicap(markets) } }
    val totalPoints = remember(markets) { derivedStateOf { findSelectedTotalPoints(markets) } }

    val marketHeader = stringResource(R.string.market_header)
    val secondHeader = stringResource(R.string.second_header)

    // The left block gets 45% and the market block 55% of the width left after the fixed 8dp
    // spacer, since weights share only the space that unweighted children leave.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        Column(modifier = Modifier.weight(0.45f)) {
            // takeIf returns null when the visibility flag is false, and the elvis turns that into
            // empty text, so the label slot stays but is blank.
            val eventName: String = event.sportName.takeIf { event.isSportNameVisible.value } ?: ""
            Text(
                text = eventName,
                modifier = withDimmedOverlay(
                    Modifier.semantics { marketHeaderSemantics(marketHeader, this) },
                    isDimmed,
                    sportEventSectionTheme.backgroundColor,
                ),
                color = sportEventSectionTheme.sportNameColor,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Clip,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
            // Live events show the live status header in place of team names and scores; the two
            // dp values are passed positionally to EventLiveHeader.
            if (event.isLive) {
                EventLiveHeader(
                    event.liveStatus,
                    sportEventSectionTheme.textColor,
                    44.dp,
                    36.dp,
                    isDimmed,
                    sportEventSectionTheme.backgroundColor,
                )
            } else {
                TeamNamesLayout(event, sportEventSectionTheme, isDimmed)
            }
        }
        Spacer(modifier = Modifier.width(8.dp))

        // Three columns of equal weight split the market block, with 4dp between them.
        Row(
            modifier = Modifier.weight(0.55f),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Column(modifier = Modifier.weight(1.0f)) {
                MarketHeaderText(
                    stringResource(R.string.money_line_title),
                    headerColor,
                    withDimmedOverlay(
                        Modifier.fillMaxWidth().semantics { secondHeaderSemantics(secondHeader, this) },
                        isDimmed,
                        sportEventSectionTheme.backgroundColor,
                    ),
                )
                // Reading .value here is what links this column to a change in the chosen
                // money-line market.
                val selected = moneyLine.value
                // A market with an empty outcome list is treated like no market, and the
                // placeholder is shown. Only the first two outcomes are drawn: any further ones
                // are ignored, and a one-outcome market shows just that one.
                if (selected != null && selected.outcomes.isNotEmpty()) {
                    val first = selected.outcomes.firstOrNull()
                    if (first != null) {
                        Outcome(
                            first,
                            containsSameOutcome(selectedEvents, first.eventOutcome),
                            containsOutcomeKey(hotBetOutcomes, first.eventOutcome),
                            outcomeTheme,
                            Modifier.fillMaxWidth().padding(top = 4.dp),
                            addEventToBetSlip,
                            showOutcomeLabel = false,
                            isDimmed = isDimmed,
                            backgroundColor = sportEventSectionTheme.backgroundColor,
                        )
                    }
                    // getOrNull(1) returns null for a one-outcome list instead of throwing, so the
                    // second slot is left out.
                    val second = selected.outcomes.getOrNull(1)
                    if (second != null) {
                        Outcome(
                            second,
                            containsSameOutcome(selectedEvents, second.eventOutcome),
                            containsOutcomeKey(hotBetOutcomes, second.eventOutcome),
                            outcomeTheme,
                            Modifier.fillMaxWidth().padding(top = 4.dp),
                            addEventToBetSlip,
                            showOutcomeLabel = false,
                            isDimmed = isDimmed,
                            backgroundColor = sportEventSectionTheme.backgroundColor,
                        )
                    }
                } else {
                    // The placeholder takes the fixed RowMinHeight with 8dp padding on start, top
                    // and end, and is drawn in headerColor.
                    EmptyOutcomeText(
                        naText,
                        headerColor,
                        withDimmedOverlay(
                            Modifier.fillMaxWidth().height(RowMinHeight)
                                .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                            isDimmed,
                            sportEventSectionTheme.backgroundColor,
                        ),
                    )
                }
            }

            // The handicap column has the same structure as the money-line column, but its
            // outcomes pass showHandicapValue = true instead of showOutcomeLabel = false.
            Column(modifier = Modifier.weight(1.0f)) {
                MarketHeaderText(
                    stringResource(R.string.handicap_title),
                    headerColor,
                    withDimmedOverlay(
                        Modifier.fillMaxWidth().semantics { outcomeOneSemantics(secondHeader, this) },
                        isDimmed,
                        sportEventSectionTheme.backgroundColor,
                    ),
                )
                val selectedHandicap = handicap.value
                if (selectedHandicap != null && selectedHandicap.outcomes.isNotEmpty()) {
                    val first = selectedHandicap.outcomes.firstOrNull()
                    if (first != null) {
                        Outcome(
                            first,
                            containsSameOutcome(selectedEvents, first.eventOutcome),
                            containsOutcomeKey(hotBetOutcomes, first.eventOutcome),
                            outcomeTheme,
                            Modifier.fillMaxWidth().padding(top = 4.dp),
                            addEventToBetSlip,
                            showHandicapValue = true,
                            isDimmed = isDimmed,
                            backgroundColor = sportEventSectionTheme.backgroundColor,
                        )
                    }
                    val second = selectedHandicap.outcomes.getOrNull(1)
                    if (second != null) {
                        Outcome(
                            second,
                            containsSameOutcome(selectedEvents, second.eventOutcome),
                            containsOutcomeKey(hotBetOutcomes, second.eventOutcome),
                            outcomeTheme,
                            Modifier.fillMaxWidth().padding(top = 4.dp),
                            addEventToBetSlip,
                            showHandicapValue = true,
                            isDimmed = isDimmed,
                            backgroundColor = sportEventSectionTheme.backgroundColor,
                        )
                    }
                } else {
                    EmptyOutcomeText(
                        naText,
                        headerColor,
                        withDimmedOverlay(
                            Modifier.fillMaxWidth().height(RowMinHeight)
                                .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                            isDimmed,
                            sportEventSectionTheme.backgroundColor,
                        ),
                    )
                }
            }

            // The total-points column has the same structure again; its outcomes pass neither
            // flag, so they use Outcome's defaults for both.
            Column(modifier = Modifier.weight(1.0f)) {
                MarketHeaderText(
                    stringResource(R.string.total_points_title),
                    headerColor,
                    withDimmedOverlay(
                        Modifier.fillMaxWidth().semantics { outcomeTwoSemantics(secondHeader, this) },
                        isDimmed,
                        sportEventSectionTheme.backgroundColor,
                    ),
                )
                val selectedTotal = totalPoints.value
                if (selectedTotal != null && selectedTotal.outcomes.isNotEmpty()) {
                    val first = selectedTotal.outcomes.firstOrNull()
                    // Only the label of the copy is replaced. The selected and hot flags are still
                    // computed from first.eventOutcome, so reformatting the label does not change
                    // the match against selectedEvents or hotBetOutcomes.
                    if (first != null) {
                        // Total points outcomes are shown with a reformatted label
                        Outcome(
                            first.copy(label = mutableStateOf(toTotalPointsLabel(first.label.value))),
                            containsSameOutcome(selectedEvents, first.eventOutcome),
                            containsOutcomeKey(hotBetOutcomes, first.eventOutcome),
                            outcomeTheme,
                            Modifier.fillMaxWidth().padding(top = 4.dp),
                            addEventToBetSlip,
                            isDimmed = isDimmed,
                            backgroundColor = sportEventSectionTheme.backgroundColor,
                        )
                    }
                    // A fresh mutableStateOf is built on each recomposition and is not remembered,
                    // so it holds the label reformatted from the current value.
                    val second = selectedTotal.outcomes.getOrNull(1)
                    if (second != null) {
                        Outcome(
                            second.copy(label = mutableStateOf(toTotalPointsLabel(second.label.value))),
                            containsSameOutcome(selectedEvents, second.eventOutcome),
                            containsOutcomeKey(hotBetOutcomes, second.eventOutcome),
                            outcomeTheme,
                            Modifier.fillMaxWidth().padding(top = 4.dp),
                            addEventToBetSlip,
                            isDimmed = isDimmed,
                            backgroundColor = sportEventSectionTheme.backgroundColor,
                        )
                    }
                } else {
                    EmptyOutcomeText(
                        naText,
                        headerColor,
                        withDimmedOverlay(
                            Modifier.fillMaxWidth().height(RowMinHeight)
                                .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                            isDimmed,
                            sportEventSectionTheme.backgroundColor,
                        ),
                    )
                }
            }
        }
    }
}
