/*
 * Wraps a platform color filter as a Compose color filter and keeps its color and blend mode,
 * which alone decide equality, hashing and the printed form.
 */
package unnamed

import android.graphics.ColorFilter
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter as ComposeColorFilter

class BlendModeColorFilter private constructor(
    private val color: Color,
    val blendMode: BlendMode,
    filter: ColorFilter
) : ComposeColorFilter(filter) {
    /**
     * The filter handed to the base class comes from zb.c, given the same color and blend mode
     * this instance stores.
     */
    constructor(color: Color, blendMode: BlendMode) :
            this(
                color, blendMode,
                zb.c(color, blendMode)
            )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is BlendModeColorFilter) return false

        if (color != other.color) return false
        if (blendMode != other.blendMode) return false

        return true
    }

    /**
     * This matches equals: the wrapped filter is ignored, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + blendMode.hashCode()
        return result
    }

    override fun toString(): String =
        "BlendModeColorFilter(color=$color, blendMode=$blendMode)"
}
