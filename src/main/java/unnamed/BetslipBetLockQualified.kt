/*
 * Shows a lock icon next to the bet-lock-qualified text in a row, with caller-adjustable modifier,
 * text style and text colour that default to caption style and secondary text colour.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun BetslipBetLockQualified(
    modifier: Modifier = Modifier,
    textStyle: TextStyle = SBTheme.typography.caption,
    color: Color = SBTheme.colors.textSecondary,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null content description makes accessibility services skip the 16 dp icon, so only the
        // text beside it is read out.
        Image(
            painter = painterResource(IconResources.ic_bet_lock),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Text(
            text = stringResource(R.string.bet_lock_qualified),
            color = color,
            style = textStyle,
        )
    }
}
