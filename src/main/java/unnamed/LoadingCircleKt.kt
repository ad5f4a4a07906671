/*
 * Shows a circular progress indicator inside a Box that takes the caller's modifier. The
 * parameters set the indicator's size, colour and stroke.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun LoadingCircle(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    color: Color = ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The size applies to the spinner alone, so the caller's modifier only shapes the Box.
        // align(Center) keeps the spinner centred when the Box is larger.
        CircularProgressIndicator(
            modifier = Modifier.size(size = size).align(Alignment.Center),
            color = color,
            strokeWidth = strokeWidth
        )
    }
}
