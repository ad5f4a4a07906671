/*
 * Builds a linear gradient brush from three optional color strings, in order, converting a null as
 * an empty string.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

data class LoyaltyColors(
  val backgroundColor1: String?,
  val backgroundColor2: String?,
  val backgroundColor3: String?
) {
  fun toBrush(): Brush {
    // Offset.Infinite ends the gradient at the drawing's bottom-right corner.
    return Brush.linearGradient(colors = listOf(
        Color((backgroundColor1 ?: "").convertToIntColor()),
        Color((backgroundColor2 ?: "").convertToIntColor()),
        Color((backgroundColor3 ?: "").convertToIntColor()),
    ), start = Offset.Zero, end = Offset.Infinite)
  }
}
