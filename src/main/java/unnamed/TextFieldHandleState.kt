/*
 * Immutable value for a text field selection handle: visibility, position, line height, layout
 * direction and whether the handles have crossed. Equality and hashing are based on values, and a
 * hidden default instance is provided.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.LayoutDirection

/**
 * The constructor is internal, so code outside the module can only obtain instances from here,
 * such as the default.
 */
class TextFieldHandleState internal constructor(
    val visible: Boolean,
    val position: Offset,
    val lineHeight: Float,
    val direction: LayoutDirection,
    val handlesCrossed: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldHandleState) return false

        if (visible != other.visible) return false
        if (position != other.position) return false
        // compareTo is used instead of == because it treats NaN as equal to NaN and tells 0f apart
        // from -0f. This matches Float.hashCode, so equal states always hash equally.
        if (lineHeight.compareTo(other.lineHeight) != 0) return false
        if (direction != other.direction) return false
        if (handlesCrossed != other.handlesCrossed) return false

        return true
    }

    /**
     * The hash combines the same five fields as equals, multiplying by 31 at each step; any field
     * added to equals must also be added here.
     */
    override fun hashCode(): Int {
        var result = visible.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + lineHeight.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + handlesCrossed.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextFieldHandleState(visible=$visible, position=$position, " +
                "lineHeight=$lineHeight, " +
                "direction=$direction, " +
                "handlesCrossed=$handlesCrossed" +
                ")"
    }

    companion object {
        /**
         * A hidden state with position Offset.Unspecified and a line height of zero.
         */
        val default: TextFieldHandleState = TextFieldHandleState(
            visible = false,
            position = Offset.Unspecified,
            lineHeight = 0f,
            direction = LayoutDirection.Ltr,
            handlesCrossed = false
        )
    }
}
