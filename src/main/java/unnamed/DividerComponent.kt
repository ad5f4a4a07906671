package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A plain line in [color]; the caller's modifier gives its size (a height for a horizontal line, a
 * width for a vertical one).
 */
@Composable
fun DividerComponent(
    modifier: Modifier = Modifier,
    color: Color,
) {
    Box(modifier = modifier.background(color))
}
