/*
 * Places content inside a space by a bias on each axis, ignoring the layout direction, so a bias
 * of -1 puts content at the left or top, 0 centers it and 1 puts it at the right or bottom. The
 * two-axis class and the nested horizontal one both scale half the free space by one plus the
 * bias, then round. Equality compares biases with Float compareTo, consistent with the Float hash
 * codes.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * A version of [Alignment] that places content in locations as if layout direction is always
 * [LayoutDirection.Ltr].
 */
class BiasAbsoluteAlignment(
    private val horizontalBias: Float,
    private val verticalBias: Float,
) : Alignment {
    override fun align(
        size: IntSize,
        space: IntSize,
        layoutDirection: LayoutDirection,
    ): IntOffset {
        // Half the free space, negative when the content is larger than the space. Example: space
        // 100 and size 40 give 30, so bias 0.5 yields 30 * 1.5 = 45.
        val centerX = (space.width - size.width).toFloat() / 2f
        val centerY = (space.height - size.height).toFloat() / 2f

        val resolvedX = centerX * (1 + horizontalBias)
        val resolvedY = centerY * (1 + verticalBias)
        return IntOffset(Math.round(resolvedX), Math.round(resolvedY))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BiasAbsoluteAlignment) return false

        // Using compareTo makes NaN equal to NaN and 0.0 differ from -0.0.
        if (horizontalBias.compareTo(other.horizontalBias) != 0) return false
        if (verticalBias.compareTo(other.verticalBias) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + verticalBias.hashCode()
        return result
    }

    override fun toString(): String = "BiasAbsoluteAlignment(horizontalBias=$horizontalBias, verticalBias=$verticalBias)"

    class Horizontal(
        private val bias: Float,
    ) : Alignment.Horizontal {
        override fun align(
            size: Int,
            space: Int,
            layoutDirection: LayoutDirection,
        ): Int {
            // This uses the same formula as the two-axis align, and the layout direction is not
            // used.
            val centerX = (space - size).toFloat() / 2f
            return Math.round(centerX * (1 + bias))
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Horizontal) return false

            if (bias.compareTo(other.bias) != 0) return false

            return true
        }

        override fun hashCode(): Int = bias.hashCode()

        override fun toString(): String = "Horizontal(bias=$bias)"
    }
}
