package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity

data class TextMetrics(
    private val text: String,
    private val textStyle: TextStyle,
    private val textLayoutResult: TextLayoutResult,
) {
    /**
     * Reads LocalDensity, so it can only be read during composition.
     */
    val heightDp: Float
        @Composable
        get() = run {
            val density = LocalDensity.current
            density.run {
                // Layout height in pixels, converted to dp
                val heightPx = textLayoutResult.size and 0xFFFFFFFF
                // Example: low 32 bits of 48 at density 2.0 give 24f dp.
                heightPx.toInt().toDp().value
            }
        }
}
