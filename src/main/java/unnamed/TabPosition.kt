package unnamed

import androidx.compose.ui.unit.Dp

/**
 * Class containing information about the TabRow indicator content location
 * offsets and size.
 *
 * @param left offset in X
 * @param width width of the indicator
 * @param contentWidth the width of the underlying content of the tab
 */
class TabPosition(
    val left: Dp,
    val width: Dp,
    val contentWidth: Dp,
) {
    // The right offset of the indicator content.
    val right: Dp
        get() = left + width

    /**
     * Only the three constructor values are compared; right is derived from left and width, so
     * comparing it adds nothing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false
        if (left != other.left) return false
        if (width != other.width) return false
        if (contentWidth != other.contentWidth) return false
        return true
    }

    /**
     * The hash uses the same three fields as equals, so equal positions always hash equally.
     */
    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + contentWidth.hashCode()
        return result
    }

    override fun toString(): String {
        // right is included although derived, e.g. left 10.dp and width 20.dp print right=30.dp.
        return "TabPosition(left=$left, right=$right, width=$width, contentWidth=$contentWidth)"
    }
}
