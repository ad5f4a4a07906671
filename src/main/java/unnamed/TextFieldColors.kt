/*
 * Holds enabled and disabled colors for a text field's text, leading icon and trailing icon. Each
 * accessor picks one color from its pair using an enabled flag. Equality and hash code cover all
 * six colors, so instances built with the same colors compare equal.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class TextFieldColors internal constructor(
    private val textColor: Color,
    private val leadingIconColor: Color,
    private val trailingIconColor: Color,
    private val disabledTextColor: Color,
    private val disabledLeadingIconColor: Color,
    private val disabledTrailingIconColor: Color
) {
    /**
     * With enabled false this returns disabledTrailingIconColor; with true it returns
     * trailingIconColor.
     */
    fun trailingIconColor(enabled: Boolean): Color = if (enabled) trailingIconColor else disabledTrailingIconColor

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is TextFieldColors) {
            return false
        }
        if (textColor != other.textColor) {
            return false
        }
        if (leadingIconColor != other.leadingIconColor) {
            return false
        }
        if (trailingIconColor != other.trailingIconColor) {
            return false
        }
        if (disabledTextColor != other.disabledTextColor) {
            return false
        }
        if (disabledLeadingIconColor != other.disabledLeadingIconColor) {
            return false
        }
        if (disabledTrailingIconColor != other.disabledTrailingIconColor) {
            return false
        }
        return true
    }

    /**
     * Combines the six color hashes in the same order that equals compares them, multiplying by 31
     * at each step. Instances that are equal therefore produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = textColor.hashCode()
        result = 31 * result + leadingIconColor.hashCode()
        result = 31 * result + trailingIconColor.hashCode()
        result = 31 * result + disabledTextColor.hashCode()
        result = 31 * result + disabledLeadingIconColor.hashCode()
        result = 31 * result + disabledTrailingIconColor.hashCode()
        return result
    }

    /**
     * Follows the same switch as the icon colors: enabled false gives disabledTextColor.
     */
    fun textColor(enabled: Boolean): Color = if (enabled) textColor else disabledTextColor

    fun leadingIconColor(enabled: Boolean): Color =
        if (enabled) leadingIconColor else disabledLeadingIconColor
}
