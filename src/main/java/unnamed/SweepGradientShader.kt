/*
 * Compose brush that builds a sweep-gradient shader for each draw size, resolving its stored
 * center against that size. Colors and optional stops pass unchanged to sweepGradientShader.
 * Value-based equals and hashCode make brushes with equal center, colors and stops compare equal.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

class SweepGradientShader internal constructor(
    private val center: Offset,
    colors: List<Color>,
    stops: List<Float>?
) : ShaderBrush() {
    private val colors: List<Color>
    private val stops: List<Float>?

    override fun createShader(size: Size): Shader {
        // An unspecified center means the middle of the size; infinite coordinates snap to its far edge
        val centerPosition =
            if (center.isUnspecified) {
                size.center
            } else {
                // For example, center (POSITIVE_INFINITY, 10) on a 200x100 size gives (200, 10).
                Offset(
                    if (center.x == Float.POSITIVE_INFINITY) size.width else center.x,
                    if (center.y == Float.POSITIVE_INFINITY) size.height else center.y
                )
            }
        return sweepGradientShader(centerPosition, colors, stops)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SweepGradientShader) return false
        // Equality covers all three inputs, so two brushes that would build identical shaders are
        // interchangeable.
        if (center != other.center) return false
        if (colors != other.colors) return false
        return if (stops != other.stops) false else true
    }

    override fun hashCode(): Int {
        var result: Int = center.hashCode()
        result = 31 * result + colors.hashCode()
        // Null stops hash as 0, consistent with equals treating two null stops as equal.
        result = 31 * result + (stops?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // An unspecified center is left out of the text because it has no fixed value until draw
        // time.
        val centerValue =
            if (center.isUnspecified) {
                ""
            } else {
                "center=$center, "
            }
        return "SweepGradient($centerValue" +
            "colors=$colors, " +
            "stops=$stops)"
    }

    init {
        this.colors = colors
        this.stops = stops
    }
}
