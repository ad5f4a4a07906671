/*
 * Draws a full-width divider one density-independent pixel tall, coloured by the divider colour of
 * the given OverAskTheme, after any caller modifiers.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BetslipDivider(
    theme: OverAskTheme,
    modifier: Modifier = Modifier
) {
    Divider(
        modifier = modifier.fillMaxWidth().height(1.dp),
        color = theme.divider
    )
}
