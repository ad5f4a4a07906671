package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** One selection of a match acca leg in my bets: its outcome, start time and result. */
data class MatchAccaSelection(
    val title: String,
    val subtitle: String,
    val status: BetStatus2?,
)

/** The leg can be picked for a bet lock. */
fun BetLegOdds.isBetLockAvailable(): Boolean = this != BetLegOdds.NotAvailable

/** The leg is picked, picked before the last post, or locked already. */
fun BetLegOdds.isBetLockSelected(): Boolean = BetLegOddsStates.isLocked(this)

/** The leg was picked but can no longer be locked. */
fun BetLegOdds.isBetLockError(): Boolean = this == BetLegOdds.SelectedAndErrorPre

/** The leg's bet-lock panel is open: picked, or picked and refused. */
fun BetLegOdds.isBetLockExpanded(): Boolean =
    this == BetLegOdds.Selected || this == BetLegOdds.SelectedAndErrorPre

/** A leg's sport icon, by the sport id that [findSportId] gives for its category. */
@Composable
fun MyBetsSportIndicator(sportId: Int, findSportId: (Int) -> Int, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    Image(
        painter = painterResource(ColorResolver.resolveSportIcon(findSportId(sportId).toString(), false, ThemeMode2.LIGHT, context)),
        contentDescription = null,
        modifier = modifier.size(16.dp)
    )
}

/** A leg's outcome and, below it, its market. */
@Composable
fun MyBetsOutcomeName(
    name: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    textColor: Color = SBTheme.colors.textPrimary,
) {
    Column(modifier = modifier) {
        Text(
            text = name,
            color = textColor,
            fontWeight = if (isSelected) FontWeight.Bold else null,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = SBTheme.typography.body
        )
        if (!subtitle.isNullOrEmpty()) {
            Text(text = subtitle, color = textColor, maxLines = 1, overflow = TextOverflow.Ellipsis, style = SBTheme.typography.caption)
        }
    }
}

/** A leg's odds; a banker's odds in bold. */
@Composable
fun MyBetsItemRightSide(
    isHighlightOddsSelectedUpdate: Boolean,
    isSelectable: Boolean,
    odds: String,
    modifier: Modifier = Modifier,
    textColor: Color = SBTheme.colors.textPrimary,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.End) {
        Text(
            text = odds,
            color = textColor,
            fontWeight = if (isHighlightOddsSelectedUpdate) FontWeight.Bold else null,
            style = SBTheme.typography.body
        )
    }
}

/** A selection's result mark: won, lost or void; nothing while open. */
@Composable
fun BetStatusIcon(status: BetStatus2?, modifier: Modifier = Modifier) {
    val icon = when (status) {
        BetStatus2.WON, BetStatus2.CASHED_OUT -> R.drawable.ic_bet_status_won
        BetStatus2.LOSS -> R.drawable.ic_bet_status_lost
        BetStatus2.VOID, BetStatus2.CANCEL -> R.drawable.ic_bet_status_void
        else -> return
    }
    Image(painter = painterResource(icon), contentDescription = null, modifier = modifier)
}
