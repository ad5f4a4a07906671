/*
 * Two Compose dividers that take their color from the caller. One is a horizontal full-width line,
 * inset 12dp at each side and 3dp from the top. The other is a vertical bar that fills the
 * available height.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun EventDivider(
    lineColor: Color,
    modifier: Modifier = Modifier,
    thickness: Dp = 1.dp
) {
    // The caller's modifier is applied first, so any size it sets bounds the full width, and the
    // padding sits inside that size; the bottom gets no padding.
    Divider(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 12.dp,
                top = 3.dp,
                end = 12.dp
            ),
        color = lineColor,
        thickness = thickness
    )
}

@Composable
fun EventVerticalDivider(
    lineColor: Color,
    modifier: Modifier = Modifier,
    thickness: Dp = 3.dp
) {
    // Both the color and the width apply to this Box, so the bar is exactly thickness wide and as
    // tall as the height constraint allows.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .background(lineColor)
            .width(thickness)           // vertical divider: width controls thickness
    )
}
