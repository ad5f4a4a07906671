/*
 * Draws a virtual racing winner market as a configured header followed by one row per outcome that
 * has a runner number. Each row holds a runner image and name, plus either a clickable odds cell
 * or an unavailable placeholder, and is followed by a divider. Selection comes from matching
 * outcome ids in `selectedOutcomes`. The hot badge comes from `hotBetOutcomes` containing the
 * outcome's `eventOutcome`. Tapping odds hands the outcome to `addEventToBetSlip`. Column
 * proportions come from the configuration model's weights.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

@Composable
fun WinnerMarket(
    virtualRacingMarketConfigurationModel: VirtualRacingMarketConfigurationModel,
    market: MarketUiModel,
    hotBetOutcomes: ImmutableList<String>,
    racingEventType: GameVariant,
    addEventToBetSlip: (OutcomeUiModel) -> Unit,
    selectedOutcomes: ImmutableList<VirtualRacingOutcomeModel>
) {
    // Delegated state read, so a change to the market's displayed flag recomposes the whole list.
    val showOdds by market.displayed

    Column(
        modifier = Modifier.padding(top = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        RacingMarketHeader(virtualRacingMarketConfigurationModel)

        Spacer(modifier = Modifier.height(12.dp))

        market.outcomes.forEach { outcome ->
            val runnerNumber = outcome.runnerNumber ?: return@forEach
            // Keyed on the list instance and outcome id, so a new selection list rebuilds the
            // derived state. An outcome whose id appears in any selected model's outcomes is
            // marked selected.
            val isSelected by remember(selectedOutcomes, outcome.outcomeId) {
                derivedStateOf {
                    selectedOutcomes.any { it.outcomes.any { selectedOutcome -> selectedOutcome.outcomeId == outcome.outcomeId } }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The title and outcome weights split the row width; for example, weights 2 and 1
                // give the title two thirds.
                Row(
                    modifier = Modifier.weight(virtualRacingMarketConfigurationModel.titleWeight),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The result is used as a drawable resource for this runner and event type; it
                    // is recomputed only when either key changes.
                    val numberValue = remember(racingEventType, runnerNumber) {
                        derivedStateOf {
                            runnerNumber.getSelectionIndex(
                                racingEventType
                            )
                        }
                    }.value

                    // With no resource, the image is omitted and the name is still shown.
                    numberValue?.let {
                        Image(
                            painter = painterResource(it),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 8.dp)
                                .size(24.dp)
                        )
                    }
                    Text(
                        text = outcome.name,
                        style = SBTheme.typography.bodyLarge,
                        color = SBTheme.colors.primary
                    )
                }
                Row(
                    modifier = Modifier
                        .weight(virtualRacingMarketConfigurationModel.outcomeWeight)
                        .padding(start = 16.dp)
                ) {
                    // Odds appear only when the market and this outcome are displayed;
                    // otherwise a 48dp unavailable text fills the cell.
                    if (showOdds && outcome.displayed.value) {
                        // Clicking adds this outcome to the bet slip; the name is hidden because
                        // the row title already shows it.
                        Outcome(
                            outcome = outcome,
                            isSelected = isSelected,
                            isHot = hotBetOutcomes.contains(outcome.eventOutcome),
                            theme = OutcomeTheme.DARK,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 4.dp),
                            onClick = {
                                addEventToBetSlip(outcome)
                            },
                            showOutcomeName = false
                        )
                    } else {
                        // Keeps the cell at a fixed 48dp height so hidden and visible rows line
                        // up.
                        EmptyOutcomeText(
                            text = stringResource(R.string.outcome_unavailable),
                            color = SBTheme.colors.primary,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp)
                        )
                    }
                }
            }

            // Drawn after every rendered row, including the last one.
            DividerComponent(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth(),
                color = SBTheme.colors.divider
            )
        }
    }
}
