package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer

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
                val heightPx = textLayoutResult.size.height
                // Example: 48 px at density 2.0 give 24f dp.
                heightPx.toDp().value
            }
        }
}

/** The height of one laid-out line of [textStyle]. */
@Composable
fun rememberTextMetrics(textStyle: TextStyle): TextMetrics {
    val measurer = rememberTextMeasurer()
    return remember(textStyle) { TextMetrics(SAMPLE_LINE, textStyle, measurer.measure(SAMPLE_LINE, textStyle, maxLines = 1)) }
}

private const val SAMPLE_LINE = "Ag"
