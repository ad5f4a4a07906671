/*
 * Holds the glow color and drawing padding for an overscroll effect. Equality is based on values,
 * so Compose, under the @Stable contract, can treat equal configurations as unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
class OverscrollConfiguration(
    val glowColor: Color = Color(0xFF666666),
    val drawPadding: PaddingValues = PaddingValues()
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass makes an instance of a subclass never equal to an instance of this
        // class.
        if (other?.javaClass != javaClass) return false

        other as OverscrollConfiguration

        if (glowColor != other.glowColor) return false
        if (drawPadding != other.drawPadding) return false

        return true
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        // This combines both fields, the ones equals compares, with the multiplier 31, so equal
        // configurations always have equal hashes.
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
    }
}
