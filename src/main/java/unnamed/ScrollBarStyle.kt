/*
 * Describes a scroll bar's width, corner radius and colours, with value equality and hashing
 * written out by hand.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * By default the bar uses the palette colour at half opacity, while the track keeps the palette
 * colour unchanged.
 */
class ScrollBarStyle(
    val width: Dp = 3.dp,
    val cornerRadius: Float = 16F,
    val color: Color = ColorPalette.scrollBarColor().copy(alpha = 0.5F),
    val trackColor: Color = ColorPalette.scrollBarTrackColor()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollBarStyle) return false

        if (this.width != other.width) return false
        // Float compareTo treats NaN as equal to NaN and tells 0.0 apart from -0.0, which matches
        // the Float hashCode used below, so equal styles always hash alike.
        if (this.cornerRadius.compareTo(other.cornerRadius) != 0) return false
        if (color != other.color) return false
        if (trackColor != other.trackColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = this.width.hashCode()
        result = 31 * result + cornerRadius.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + trackColor.hashCode()

        return result
    }

    override fun toString(): String {
        return "FireblazeScrollBarUiItem(width=" + this.width + ", scrollBarCornerRadius=" + this.cornerRadius + ", scrollBarColor=" + this.color + ", scrollBarTrackColor=" + this.trackColor + ")"

    }
}
