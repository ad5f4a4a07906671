package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

/**
 * Vertical menu positioning.
 *
 * Places the menu according to the given vertical [alignment], kept at least [margin] away from the window's top and
 * bottom edges. A menu that does not fit between the margins is centered vertically instead.
 */
internal class VerticalMenuPositionProvider(
    private val alignment: Alignment.Vertical,
    private val margin: Int,
) : PositionProvider {

    override fun position(
        anchorBounds: nU1,
        windowSize: IntSize,
        menuHeight: Int,
    ): Int {
        // Example: window 800, margin 16, menu 700. Since 700 < 768, the aligned y is clamped to
        // [16, 84].
        val y =
            if (menuHeight >= windowSize.height - margin * 2) {
                Alignment.CenterVertically.align(menuHeight, windowSize.height)
            } else {
                alignment
                    .align(menuHeight, windowSize.height)
                    .coerceIn(margin, windowSize.height - margin - menuHeight)
            }

        return y
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is VerticalMenuPositionProvider) {
            return false
        }

        if (this.alignment != other.alignment) {
            return false
        }

        if (this.margin != other.margin) {
            return false
        }

        return true
    }

    /**
     * Uses the same two fields as equals, so equal providers hash alike.
     */
    override fun hashCode(): Int {
        return alignment.hashCode() * 31 + margin.hashCode()
    }

    override fun toString(): String {
        return "Vertical(alignment=$alignment, margin=$margin)"
    }
}
