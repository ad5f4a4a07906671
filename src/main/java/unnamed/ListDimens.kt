/*
 * Holds fixed dp sizes for list layouts, and only spacingMedium, spacingTiny and innerPadding are
 * visible outside the object.
 */
package unnamed

import androidx.compose.ui.unit.dp

/**
 * Object defining dimensions.
 */
object ListDimens {
    private val spacingSmall = 4.dp
    val spacingMedium = 4.dp
    val spacingTiny = 4.dp
    private val zeroSpacing = 0.dp
    private val cardSpacing = 20.dp

    val innerPadding = 4.dp

    private val borderWidth = 3.dp
    private val cornerRadius = 10.dp
    private val rowHeight = 40.dp

    private val iconPadding = 4.dp
}
