package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Equality and hashing use only the three colors, so two themes with the same colors are
 * interchangeable as keys.
 */
class ThemeColors(
    val backgroundStart: Color,
    val backgroundEnd: Color,
    val fontColor: Color,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThemeColors) return false

        if (backgroundStart != other.backgroundStart) return false
        if (backgroundEnd != other.backgroundEnd) return false
        if (fontColor != other.fontColor) return false

        return true
    }

    /**
     * Combines the same three fields as equals, so equal themes always hash equally.
     */
    override fun hashCode(): Int {
        var result = backgroundStart.hashCode()
        result = 31 * result + backgroundEnd.hashCode()
        result = 31 * result + fontColor.hashCode()
        return result
    }

    override fun toString(): String {
        return "MainContentCmsTheme(backgroundStart=$backgroundStart, backgroundEnd=$backgroundEnd, fontColor=$fontColor)"
    }

    companion object {
        /** The past draws search fields' background and their text and icons. */
        val searchFieldBackground = Color(0xFFF1F3F6)
        val searchFieldContent = Color(0xFF1D2B4F)

        /** The Kino paytable's close-to-win accent, its rows' background and its arrow. */
        val Accent = Color(0xFF00897B)
        val RowBackground = Color(0xFFF5F5F5)
        val ArrowTint = Color(0xFF1D2B4F)

        /** A play function's content while it is not selected. */
        val unselectedContent = Color(0xFF1D2B4F)
    }
}
