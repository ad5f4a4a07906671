/*
 * Draws a fixed-size, shape-clipped badge that shows a themed, centered banker label from a string
 * resource. Colour, shape and size come from parameters with theme defaults.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BankerInfo(
    modifier: Modifier = Modifier,
    size: Dp = 24.dp,
    color: Color = UiTheme.colors.bankerBackground,
    shape: Shape = CircleShape,
    enabled: Boolean = false,
    onClick: () -> Unit = {}
) {
    // The caller's modifier is applied first, and size, background, clip and clickable follow in
    // that order. Clipping before clickable keeps the press feedback inside the shape. Because
    // enabled defaults to false, the badge ignores taps unless a caller turns it on.
    Box(
        modifier = modifier
            .size(size)
            .background(color, shape)
            .clip(shape)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The label text is always the same resource string.
        Text(
            text = stringResource(R.string.bankerLabel),
            textAlign = TextAlign.Center,
            style = UiTheme.typography.bankerLabel
        )
    }
}
