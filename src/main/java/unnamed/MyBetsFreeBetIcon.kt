package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The free-bet mark of a bet in my bets (MyBetsFreebetIconAndTaxesRetail): the icon and its label
 * ("€10 Freebet") in the given colour. The bet slip's own FreeBetIcon takes its theme and a click.
 */
@Composable
fun FreeBetIcon(
    label: String,
    modifier: Modifier = Modifier,
    color: Long,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(R.drawable.ic_free_bet_active),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Text(
            modifier = Modifier.padding(start = 2.dp),
            text = label,
            color = Color(color),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = SBTheme.typography.labelSmall,
        )
    }
}
