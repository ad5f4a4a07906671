/*
 * Fixed absolute bias alignments: -1 is left or top, 0 is centre and 1 is right or bottom, and
 * right-to-left layout does not mirror them.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAbsoluteAlignment

/**
 * Shared bias-based [Alignment] constants.
 */
object Alignments {
    /**
     * Start and end here therefore always mean left and right.
     */
    val startBias: Alignment.Horizontal = BiasAbsoluteAlignment.Horizontal(-1f)
    val endBias: Alignment.Horizontal = BiasAbsoluteAlignment.Horizontal(1f)
    val bottomLeft: Alignment = BiasAbsoluteAlignment(-1f, 1f)

    val bottomRight: Alignment = BiasAbsoluteAlignment(1f, 1f)

    private val middleLeft: Alignment = BiasAbsoluteAlignment(-1f, 0f)

    private val middleRight: Alignment = BiasAbsoluteAlignment(1f, 0f)

    private val topLeft: Alignment = BiasAbsoluteAlignment(-1f, -1f)

    private val topRight: Alignment = BiasAbsoluteAlignment(1f, -1f)
}
