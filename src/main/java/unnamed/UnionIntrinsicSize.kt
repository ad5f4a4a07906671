/*
 * Combines two Insets2 values so that each intrinsic size is the larger of the two, with equality
 * defined over the ordered pair of operands.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.max

/**
 * Combines two [Insets2] values by taking, for each value, the larger one of the two.
 */
internal class UnionIntrinsicSize(
    private val first: Insets2,
    private val second: Insets2
) : Insets2 {

    /**
     * For example, minimum widths of 10 and 16 give 16, and the same max applies to all four
     * sizes.
     */
    override fun minIntrinsicWidth(density: Density) = max(
        first.minIntrinsicWidth(density),
        second.minIntrinsicWidth(density)
    )

    override fun minIntrinsicHeight(density: Density, layoutDirection: LayoutDirection) = max(
        first.minIntrinsicHeight(density, layoutDirection),
        second.minIntrinsicHeight(density, layoutDirection)
    )

    override fun maxIntrinsicWidth(density: Density) = max(
        first.maxIntrinsicWidth(density),
        second.maxIntrinsicWidth(density)
    )

    override fun maxIntrinsicHeight(density: Density, layoutDirection: LayoutDirection) = max(
        first.maxIntrinsicHeight(density, layoutDirection),
        second.maxIntrinsicHeight(density, layoutDirection)
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnionIntrinsicSize) return false

        // Operand order matters, so swapping first and second gives an unequal union unless the
        // two operands are themselves equal.
        return other.first == first && other.second == second
    }

    /**
     * Uses the same two fields as equals, so equal unions hash alike, and swapping two different
     * operands usually changes the hash.
     */
    override fun hashCode() = first.hashCode() + 31 * second.hashCode()

    override fun toString() = "($first ∪ $second)"
}
