/*
 * Composes a tiny inline badge: a coloured block followed by a number, 2 dp apart and centred
 * vertically.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A live football match's corner count beside the clock (LiveTimer): a small flag mark and the count. */
@Composable
fun CardBadge(count: Int, modifier: Modifier = Modifier) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.spacedBy(2.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    // A fixed 6 by 10 dp block in the accent colour is the mark; it carries no text.
    Box(Modifier.size(6.dp, 10.dp).background(SBTheme.colors.accent))
    // The count is shown as given: zero prints 0, and large counts are not capped.
    Text(text = count.toString(), color = SBTheme.colors.onSurface, style = SBTheme.typography.timerLabel)
}
