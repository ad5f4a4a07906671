package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import unnamed.Dimensions.spacingMedium
import unnamed.Dimensions.spacingSmall

/** The Powerspin lobby's background, behind its rounded top corners. */
val LobbyBackground = Color(0xFFFFFFFF)

/**
 * The Powerspin lobby's winners carousel: the winner at [index] (PowerspinLobbyViewModel moves it
 * every 5 s); nothing while the winners have not come, or none came.
 */
@Composable
fun PowerspinLobbyGames(items: List<WinnerListItem>?, index: Int?) {
    val winner = items?.getOrNull(index ?: 0) ?: return
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = spacingMedium, vertical = spacingSmall)) {
        Text(text = stringResource(winner.titleRes), color = appColors().secondaryText, style = MaterialTheme.typography.titleSmall)
        Text(text = winner.amount, color = appColors().textPrimary, fontSize = nonScaledSp(28.sp), style = MaterialTheme.typography.titleLarge)
        if (!winner.winnerName.isNullOrEmpty()) {
            Text(text = winner.winnerName, color = appColors().textPrimary, style = MaterialTheme.typography.bodyMedium)
        }
        Text(text = winner.winnerDetails, color = appColors().secondaryText, style = MaterialTheme.typography.bodySmall)
    }
}

/** A lobby section's title line (the Powerspin lobby's latest bet's date). */
@Composable
fun LobbyTitleText(modifier: Modifier, title: String) {
    Text(
        text = title,
        modifier = modifier,
        color = appColors().secondaryText,
        style = MaterialTheme.typography.bodyMedium,
        textAlign = TextAlign.Start,
    )
}
