package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import kotlin.math.floor

private val CursorWidth = 2.dp

private fun Density.textFieldCursorRect(
    cursorRect: Rect,
    rtl: Boolean,
    textLayoutSize: Int,
): Rect {
    val cursorWidth = CursorWidth.roundToPx()
    // In RTL the cursor is placed from the opposite edge of the text layout
    val cursorX = if (rtl) textLayoutSize - cursorRect.right else cursorRect.left
    // The width is always the fixed 2.dp rounded to whole pixels, e.g. 5 px from cursorX at
    // density 2.5.
    return cursorRect.copy(left = cursorX, right = cursorX + cursorWidth)
}

private fun Brush.isSpecified(): Boolean {
    // Any non-solid brush counts as specified; only a SolidColor holding Color.Unspecified does
    // not.
    return this !is SolidColor || value != Color.Unspecified
}

// Rounds away from zero to a whole pixel
private fun roundToWholePixel(value: Float): Float {
    // NaN and infinities pass through unchanged; e.g. 1.2 becomes 2 and -1.2 becomes -2.
    return if (value.isNaN() || value.isInfinite()) value else if (value > 0f) ceil(value) else floor(value)
}
