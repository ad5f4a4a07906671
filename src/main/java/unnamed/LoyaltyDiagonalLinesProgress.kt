/*
 * Draws evenly spaced 45-degree white stripes at low alpha across the whole area it is given.
 */
package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/** The diagonal stripes drawn over the filled part of the tiers progress bar (LoyaltyTiersLinearProgressIndicator). */
@Composable
fun LoyaltyDiagonalLinesProgress(modifier: Modifier = Modifier) {
    Canvas(modifier = modifier.fillMaxSize()) {
        val step = size.height
        // Starting one height left of the edge makes the first stripe cover the bottom-left
        // corner; with height 8 and width 20, stripes start at -8, 0, 8 and 16.
        var x = -size.height
        while (x < size.width) {
            drawLine(Color.White.copy(alpha = 0.2f), Offset(x, size.height), Offset(x + size.height, 0f), strokeWidth = step / 4)
            x += step
        }
    }
}
