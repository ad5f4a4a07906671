/*
 * Wraps a tinted icon in a Material 3 icon button, so the whole button area responds to clicks.
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** An icon that can be clicked, drawn in [tint]. */
@Composable
fun ClickableIcon(
    painter: Painter,
    onClick: () -> kotlin.Unit,
    modifier: Modifier = Modifier,
    tint: Color,
) {
    IconButton(onClick = onClick, modifier = modifier) {
        // No content description is given, so accessibility services get no label from this icon.
        Icon(painter = painter, contentDescription = null, tint = tint)
    }
}
