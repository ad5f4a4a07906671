/*
 * Computes a menu's horizontal x coordinate from its anchor's bounds, an alignment point on the
 * anchor, an alignment point on the menu and a pixel offset whose sign flips in right-to-left
 * layouts. equals and hashCode use the same three constructor values, so equal providers hash
 * alike.
 */
package unnamed

class HorizontalPositionProvider(
    private val menuAlignment: Alignment.Horizontal,
    private val anchorAlignment: Alignment.Horizontal,
    private val offset: Int,
) : MenuPosition.Horizontal {
    override fun position(
        anchorBounds: IntRect,
        windowSize: IntSize,
        menuWidth: Int,
        layoutDirection: LayoutDirection,
    ): Int {
        // Each align call positions a zero-size item within a width, giving the x of the alignment
        // point; the menu's point is negated so that point, not the menu's left edge, lands on the
        // anchor's point.
        val anchorX = anchorAlignment.align(0, anchorBounds.width, layoutDirection)
        val menuX = -menuAlignment.align(0, menuWidth, layoutDirection)
        val direction = if (layoutDirection == LayoutDirection.Ltr) offset else -offset
        // With anchor left 40, anchorX 100, menuX -80 and offset 8, Ltr gives 40 + 100 - 80 + 8 =
        // 68 and Rtl gives 40 + 100 - 80 - 8 = 52.
        return anchorBounds.left + anchorX + menuX + direction
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HorizontalPositionProvider) return false

        if (menuAlignment != other.menuAlignment) return false
        if (anchorAlignment != other.anchorAlignment) return false
        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = menuAlignment.hashCode()
        result = 31 * result + anchorAlignment.hashCode()
        result = 31 * result + offset
        return result
    }

    override fun toString(): String {
        return "Horizontal(menuAlignment=$menuAlignment" +
                ", anchorAlignment=$anchorAlignment" +
                ", offset=$offset)"
    }
}
