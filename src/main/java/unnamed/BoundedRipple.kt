/*
 * A RippleDrawable wrapper that can be bounded or unbounded, fed Compose colors and radii. It
 * pushes a color or radius to the platform drawable only when the value differs from the last one
 * set. It reports itself as projected only while an unbounded ripple is computing its dirty
 * bounds.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal class BoundedRipple(
    private val bounded: Boolean
) : RippleDrawable(
    ColorStateList.valueOf(android.graphics.Color.BLACK),
    null,
    if (bounded) ColorDrawable(android.graphics.Color.WHITE) else null
) {

    private var color: Color? = null
    private var radius: Int? = null
    private var _projected = false

    companion object

    /**
     * Alpha above 1 is capped, so an alpha of 1.4 becomes 1.0.
     */
    private fun calculateRippleColor(color: Color, alpha: Float): Color =
        color.copy(alpha = alpha.coerceAtMost(1f))

    fun setRippleColor(color: Color, alpha: Float) {
        val newColor = calculateRippleColor(color, alpha)
        // Skipping an unchanged color avoids calling setColor again with the same state list.
        if (this.color == null || this.color != newColor) {
            this.color = newColor
            setColor(ColorStateList.valueOf(newColor.toArgb()))
        }
    }

    fun setRippleRadius(radius: Int) {
        if (this.radius == null || this.radius != radius) {
            this.radius = radius
            RadiusSetter.setRadius(this, radius)
        }
    }

    /**
     * The flag is true only during the super call and is reset right after, so isProjected is
     * false at all other times.
     */
    override fun getDirtyBounds(): Rect {
        if (!bounded) {
            _projected = true
        }
        return super.getDirtyBounds().also { _projected = false }
    }

    override fun isProjected(): Boolean {
        return _projected
    }

    private object RadiusSetter {
        fun setRadius(ripple: RippleDrawable, radius: Int) {
            ripple.radius = radius
        }
    }
}
