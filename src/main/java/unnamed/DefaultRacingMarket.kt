/*
 * Lays out one row per outcome, in the market's order: a fixed-width runner number, then the
 * outcome button filling the rest. The selected and hot-bet marks are worked out for each row from
 * the lists passed in, and a tap goes to onOutcomeClick with that outcome.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList

/**
 * A racing market without a panel of its own (the winner): one row a runner, its number and its
 * outcome, which the racing selections take or drop.
 */
@Composable
fun DefaultRacingMarket(
    market: MarketUiModel,
    raceType: GameVariant?,
    onOutcomeClick: (OutcomeUiModel) -> Unit,
    selectedOutcomes: ImmutableList<VirtualRacingOutcomeModel>,
    hotBetOutcomes: ImmutableList<String>,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        market.outcomes.forEach { outcome ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                // A null runner number shows empty text but the 32dp column stays, so the outcome
                // buttons line up.
                Text(
                    text = outcome.runnerNumber?.toString().orEmpty(),
                    modifier = Modifier.width(32.dp),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
                // Selected when any selected racing entry's outcomes contain this outcome, by
                // equality; a hot bet is matched by id alone.
                Outcome(
                    outcome = outcome,
                    isSelected = selectedOutcomes.any { it.outcomes.contains(outcome) },
                    isHotBet = outcome.id in hotBetOutcomes,
                    theme = OutcomeTheme.DARK,
                    modifier = Modifier.weight(1f),
                    addToBetSlip = { onOutcomeClick(outcome) },
                )
            }
        }
    }
}
