/*
 * Holds up to four optional paragraph style references, one per interaction state, and compares
 * instances by value across all four.
 */
package unnamed

class InteractiveStyles(
    val style: ParagraphStyleRef? = null,
    val focusedStyle: ParagraphStyleRef? = null,
    val hoveredStyle: ParagraphStyleRef? = null,
    val pressedStyle: ParagraphStyleRef? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The null check is already covered by the is test, so any object that is not an
        // InteractiveStyles gives false.
        if (other == null || other !is InteractiveStyles) return false
        if (style != other.style) return false
        if (focusedStyle != other.focusedStyle) return false
        if (hoveredStyle != other.hoveredStyle) return false
        if (pressedStyle != other.pressedStyle) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the fields in order with a multiplier of 31 and null counted as 0, so equal
        // instances hash alike; with all four null the result is 0.
        var result = style?.hashCode() ?: 0
        result = 31 * result + (focusedStyle?.hashCode() ?: 0)
        result = 31 * result + (hoveredStyle?.hashCode() ?: 0)
        result = 31 * result + (pressedStyle?.hashCode() ?: 0)
        return result
    }
}
