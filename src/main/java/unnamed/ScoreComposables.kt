/*
 * Draws a live match row: the home side's card and corner counts, a centred clock label, then the
 * away side's counts. Counts are read through state delegates on each team model, so the row
 * recomposes when they change. Non-football sports and missing teams get equal-weight spacers in
 * place of the counts, which keeps the clock centred.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Shows yellow cards, red cards, then a corner badge, 10dp apart and packed toward the given edge.
 * End is the default, so the home side sits next to the centre.
 */
@Composable
private fun CardsCornersInfo(
    redCards: Int,
    yellowCards: Int,
    corner: Int,
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.End,
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(10.dp, horizontalAlignment),
    verticalAlignment = Alignment.CenterVertically,
) {
    // Yellow cards get the highlight colours, while red cards use FootballCard's default colours.
    FootballCard(yellowCards, textColor = SBTheme.colors.cardHighlight , backgroundColor = SBTheme.colors.cardHighlightBackground)
    FootballCard(redCards)
    CardBadge(corner)
}

@Composable
fun LiveTimer(
    homeTeam: TeamUiModel?,
    awayTeam: TeamUiModel?,
    periodResId: Int,
    sportId: String,
    sportDrilldownTagId: String,
    clock: ClockUiModel,
    modifier: Modifier = Modifier,
) {
    // Compares both the sport id and the drilldown tag with the football id as strings, so a
    // football drilldown under another sport id still shows counts.
    val isFootball =
        sportId == Sport.Football.sportId.toString() ||
                sportDrilldownTagId == Sport.Football.sportId.toString()
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (isFootball && homeTeam != null) {
            val redCards by homeTeam.redCards
            val yellowCards by homeTeam.yellowCards
            val yellowRedCards by homeTeam.yellowRedCards
            val corners by homeTeam.corners
            // Second-yellow dismissals are added to the red count, so 1 red and 1 yellow-red show
            // as 2.
            CardsCornersInfo(redCards + yellowRedCards, yellowCards, corners, Modifier.weight(1f))
        } else {
            Spacer(Modifier.weight(1f))
        }
        val resources = LocalContext.current.resources
        val toeText = periodResId.clockText(clock, resources, sportId)
        // An empty clock text means there is no label; the fixed 12dp spacer then keeps a small
        // gap between the two weighted sides.
        if (toeText.isNotEmpty()) {
            Text(
                modifier = Modifier
                    .background(SBTheme.colors.timerBackground, RoundedCornerShape(4.dp))
                    .padding(horizontal = 5.dp, vertical = 3.dp),
                text = toeText,
                color = SBTheme.colors.timerContent,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = SBTheme.typography.timerLabel,
            )
        } else {
            Spacer(Modifier.width(12.dp))
        }
        if (isFootball && awayTeam != null) {
            val redCards by awayTeam.redCards
            val yellowCards by awayTeam.yellowCards
            val yellowRedCards by awayTeam.yellowRedCards
            val corners by awayTeam.corners
            // Start alignment mirrors the home side, so the away counts also sit next to the
            // clock.
            CardsCornersInfo(
                redCards + yellowRedCards,
                yellowCards,
                corners,
                Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
    }
}
