/*
 * Renders a tipster slip as a vertical list of bets. TipsterUserSlipItem passes each bet to
 * TipsterBetItem, which shows an optional label-and-odds header and then hands each outcome to
 * TipsterOutcomeItem. That function lays out every leg as rows of icon, name, occurrences, start
 * time, market and event. Most text is indented by size32 + size6, the width of the 32 icon slot
 * plus the 6 gap beside it, so every line of a leg starts at the same column as the leg name.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each bet is padded by size32 on every side, and its rows are spaced size2 apart.
 */
@Composable
private fun TipsterBetItem(bet: TipsterBetUiItem) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimensions.size32),
        verticalArrangement = Arrangement.spacedBy(Dimensions.size2)
    )
    {
        // An empty label hides the whole header row, including the combined odds, even when the
        // odds are not empty.
        if (bet.betTypeLabel != ""){
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(
                    text = bet.betTypeLabel,
                    color = Color.Black,
                    fontSize = resolveFontSize(14.sp),
                    modifier = Modifier.padding(start = Dimensions.size32 + Dimensions.size6),
                    style = MaterialTheme.typography.labelMedium,
                )

                Text(
                    text = bet.combinedOdds,
                    color = Color.Black,
                    fontSize = resolveFontSize(14.sp),
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        bet.outcomes.forEachIndexed { index, outcome ->
            Column {
                TipsterOutcomeItem(outcome)

                // Dividers go only between outcomes. With three outcomes, indices 0 and 1 get a
                // divider and index 2 does not.
                if (index < bet.outcomes.size - 1) {
                    HorizontalDivider(
                        modifier = Modifier.padding(top = Dimensions.size2),
                        color = ThemeColors.divider()
                    )
                }
            }
        }
    }
}

@Composable
private fun TipsterOutcomeItem(outcome: TipsterBetOutcomeUiItem) {
    Column {
        // The bet builder label appears once per outcome, above all its legs, not once per leg.
        if (outcome.isBetBuilder) {
            Text(
                text = stringResource(ResourceIds.betBuilderLabel),
                color = ThemeColors.primaryText(),
                fontSize = resolveFontSize(14.sp),
                modifier = Modifier.padding(start = Dimensions.size32 + Dimensions.size6, bottom = Dimensions.size6),
                style = MaterialTheme.typography.labelMedium,
            )
        }

        outcome.legs.forEach { leg ->
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When a leg has no icon, an empty slot of the same 32 size takes its place, so
                // names without icons stay aligned with names that have them.
                leg.iconRes?.let {
                    Image(
                        painter = painterResource(it),
                        contentDescription = null, // decorative icon
                        modifier = Modifier.size(Dimensions.size32)
                    )
                } ?: Spacer(modifier = Modifier.size(Dimensions.size32)) // keeps alignment

                // The name is the only weighted child when occurrences is null, so it takes all
                // the remaining width. When occurrences is present, the two texts split the width
                // evenly.
                Text(
                    text = leg.outcomeName,
                    color = Color.Black,
                    fontSize = resolveFontSize(14.sp),
                    modifier = Modifier
                        .weight(0.5f)
                        .padding(horizontal = Dimensions.size6),
                    style = MaterialTheme.typography.labelMedium,
                )

                // The occurrences text is right-aligned and kept to one line, so a long value is
                // clipped rather than pushing the row taller.
                leg.occurrences?.let { occurrences ->
                    Text(
                        text = stringResource(ResourceIds.occurrencesFormat, occurrences),
                        color = Color.Black,
                        fontSize = resolveFontSize(14.sp),
                        modifier = Modifier
                            .weight(0.5f)
                            .padding(horizontal = Dimensions.size6),
                        textAlign = TextAlign.End,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A hot leg puts its icon before the start time, and that icon takes the same 32
                // width as the leg icon above.
                if (leg.isHotOutcome) {
                    Image(
                        painter = painterResource(id = R.drawable.hotOutcomeIcon),
                        contentDescription = null, // decorative icon
                        modifier = Modifier.size(Dimensions.size32)
                    )
                }

                // Both padding branches start the text at size32 + size6. Hot legs get the 32 icon
                // plus the small 6 padding, and other legs get the outer start padding alone.
                Text(
                    text = leg.eventStartTime,
                    color = ThemeColors.secondaryText(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .ifElse(
                            leg.isHotOutcome,
                            { withSmallPadding(this) },
                            { withOuterPadding(this) }
                        ),
                    fontSize = resolveFontSize(14.sp),
                    style = MaterialTheme.typography.labelMedium,
                )
            }

            // The bodyLarge style is used here, but the explicit fontSize overrides its size, so
            // it matches the 14.sp of the other texts.
            Text(
                text = leg.marketName,
                color = ThemeColors.secondaryText(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimensions.size32 + Dimensions.size6,
                        top = 0.dp,
                        end = Dimensions.size6,
                        bottom = 0.dp
                    ),
                fontSize = resolveFontSize(14.sp),
                style = MaterialTheme.typography.bodyLarge,
            )

            Text(
                text = leg.event,
                color = ThemeColors.secondaryText(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimensions.size32 + Dimensions.size6,
                        top = 0.dp,
                        end = Dimensions.size6,
                        bottom = 0.dp
                    ),
                fontSize = resolveFontSize(14.sp),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Dividers between bets depend on each bet's isLastBet flag, not on its index. A slip whose last
 * bet lacks that flag shows a trailing divider.
 */
@Composable
fun TipsterUserSlipItem(slip: TipsterSlipUiItem) {
    Column() {
        slip.bets.forEach { bet ->
            TipsterBetItem(bet)

            if (!bet.isLastBet) {
                HorizontalDivider(
                    color = ThemeColors.dividerLight()
                )
            }
        }
    }
}

/**
 * Used for hot legs, where the icon already fills the 32 slot and only the 6 gap is added.
 */
private fun withSmallPadding(modifier: Modifier):Modifier{
   return modifier.padding(horizontal = Dimensions.size6, vertical = 0.dp)
}
 /**
  * Used for legs without the hot icon, supplying the full size32 + size6 indent that the icon and
  * gap would otherwise provide.
  */
 private fun withOuterPadding(modifier: Modifier):Modifier{
      return modifier.padding(start = Dimensions.size32 + Dimensions.size6, top = 0.dp, end = Dimensions.size6, bottom = 0.dp)
 }
