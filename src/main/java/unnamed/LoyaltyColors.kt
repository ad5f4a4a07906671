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
    // Always three stops, running diagonally from the top-left across the whole drawn area.
    return Brush.linearGradient(colors = listOf(
        Color(toIntColor(backgroundColor1 ?: "")),
        Color(toIntColor(backgroundColor2 ?: "")),
        Color(toIntColor(backgroundColor3 ?: "")),
    ), start = Offset.Zero, end = Offset.Infinite)
  }
}
