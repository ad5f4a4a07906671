/*
 * Draws one betting market as a centred title above a row of up to three outcome cells, or a
 * fixed-height placeholder text when the market is unavailable or has nothing to show. Each cell's
 * selected and hot-bet state comes from looking up its id in the two passed slices, and taps are
 * forwarded through addEventToBetSlip. A null market renders nothing at all. The title and cells
 * get test tags read from string resources, and each cell's tag is suffixed with its index.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import gr.dorberen.sportsbook.domain.model.reusable.EventOutcome

@Composable
fun OutcomesEventRow(
    theme: OutcomeTheme,
    market: MarketUiModel?,
    naText: String,
    textColor: Color,
    selectedEvents: ListSlice<EventOutcome>,
    hotBetOutcomes: ListSlice<String>,
    addEventToBetSlip: (EventOutcome) -> Unit,
    modifier: Modifier = Modifier,
    isHighlighted: Boolean = false,
    useSortedOutcomes: Boolean = false,
    backgroundColor: Color = Color.Unspecified,
    outcomesTheme: OutcomesTheme = defaultOutcomesTheme(theme),
    cornerRadius: Dp = 1.dp
) {
    // The tags are read here because stringResource is composable and cannot be called inside the
    // semantics lambdas below.
    val titleTag = stringResource(R.string.outcomes_row_title_tag)
    val outcomeTag = stringResource(R.string.outcomes_row_outcome_tag)
    if (market != null) {
        // Example: with sorted outcomes chosen and four of five fully displayed, four pass the
        // filter and take(3) keeps three; if fewer pass, only that many are kept.
        val outcomes = (if (useSortedOutcomes) market.sortedOutcomes else market.outcomes)
            .filter { it.isFullyDisplayed }
            .take(3)
        Column(
            modifier = modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is a single centred line with an ellipsis and gets the same highlight
            // background as the placeholder.
            TextComp(
                text = market.getLocalizedTitle(),
                modifier = Modifier
                    .padding(start = 2.dp, end = 2.dp, bottom = 2.dp)
                    .fillMaxWidth()
                    .semantics { testTag = titleTag }
                    .highlightBackground(isHighlighted, backgroundColor),
                color = textColor,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
            // Cells are spaced 4dp apart, and because each drawn cell has weight 1, two visible
            // outcomes split the width in halves.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Outcomes are shown only while the market is available and has something to show
                if (market.isAvailable.value && (market.outcomes.isNotEmpty() || outcomes.isNotEmpty())) {
                    // If the market has outcomes but none are fully displayed, the row stays empty
                    // rather than showing naText. The index counts every taken outcome.
                    outcomes.forEachIndexed { index, eventOutcome ->
                        if (eventOutcome.displayed.value) {
                            // Only displayed outcomes are drawn, each taking an equal share of the
                            // row width.
                            Row(modifier = Modifier.weight(1f)) {
                                // Suspension comes from isAnySuspended, while the selected and
                                // hot-bet flags come from id lookups in the passed slices.
                                OutcomeComposable(
                                    eventOutcome,
                                    isOutcomeSelected(selectedEvents, eventOutcome.id),
                                    isHotBetOutcome(hotBetOutcomes, eventOutcome.id),
                                    theme,
                                    Modifier
                                        .fillMaxWidth()
                                        .semantics { testTag = "$outcomeTag-$index" },
                                    addEventToBetSlip,
                                    isSuspended = eventOutcome.isAnySuspended,
                                    backgroundColor = backgroundColor,
                                    outcomesTheme = outcomesTheme,
                                    cornerRadius = cornerRadius
                                )
                            }
                        }
                    }
                } else {
                    // This branch runs when the market is unavailable, or when both the full and
                    // the filtered outcome lists are empty; the 48dp height keeps the row from
                    // collapsing.
                    EmptyOutcomeText(
                        naText = naText,
                        textColor = textColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                            .highlightBackground(isHighlighted, backgroundColor)
                    )
                }
            }
        }
    }
}
