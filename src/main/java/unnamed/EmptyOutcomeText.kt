/*
 * Composable that shows a text in a Box, placed by the given alignment (top-start by default)
 * within the bounds the caller's modifier sets.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun EmptyOutcomeText(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart
) {
    Box(
        modifier = modifier,
        contentAlignment = alignment
    ) {
        // The style always comes from SBTheme's body typography, so callers can vary only the
        // colour and the position.
        Text(
            text = text,
            color = color,
            style = SBTheme.typography.body
        )
    }
}
