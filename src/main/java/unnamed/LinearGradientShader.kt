/*
 * Builds a platform linear gradient shader from stored colors, optional stops, two end points and
 * a tile mode, and resolves infinite coordinates against the size given at creation time. equals,
 * hashCode and toString all work from the same five properties, so two instances with equal inputs
 * compare and hash alike.
 */
package unnamed

import android.graphics.Shader
import androidx.compose.ui.graphics.Color

/**
 * Linear gradient shader for the given [start] and [end] points with [colors].
 */
internal class LinearGradientShader constructor(
    private val colors: List<Color>,
    private val stops: List<Float>?,
    private val start: Offset,
    private val end: Offset,
    private val tileMode: TileMode
) : ShaderBrush() {
    /**
     * Called with the size being drawn. For example, start (0, 0), end (inf, inf) and size 100x50
     * give a gradient from (0, 0) to (100, 50). Only positive infinity is replaced; every other
     * value passes through unchanged.
     */
    override fun createShader(size: Size): Shader {
        // Infinite coordinates stand for the matching edge of the drawn size
        val startX = if (start.x == Float.POSITIVE_INFINITY) {
            size.width
        } else {
            start.x
        }
        val startY = if (start.y == Float.POSITIVE_INFINITY) {
            size.height
        } else {
            start.y
        }
        val endX = if (end.x == Float.POSITIVE_INFINITY) {
            size.width
        } else {
            end.x
        }
        val endY = if (end.y == Float.POSITIVE_INFINITY) {
            size.height
        } else {
            end.y
        }
        // Each point is packed into one Long, with x's raw float bits in the high 32 bits and y's
        // in the low 32. Masking y stops its sign-extended bits from overwriting x.
        return linearGradient(
            p0 = Offset((startX.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)),
            p1 = Offset((endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)),
            colors = colors,
            colorStops = stops,
            tileMode = tileMode
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LinearGradientShader) return false

        if (colors != other.colors) return false
        if (stops != other.stops) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    /**
     * Combines the same fields that equals compares, so equal shaders hash alike; a null stops
     * list adds 0.
     */
    override fun hashCode(): Int {
        var result = 31 * colors.hashCode() + (stops?.hashCode() ?: 0)
        result = 31 * result + start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    /**
     * isFinite is also false for NaN, so a point with a NaN coordinate is left out as well.
     */
    override fun toString(): String {
        // Only finite points are printed
        val startValue = if (start.x.isFinite() && start.y.isFinite()) {
            "start=$start, "
        } else {
            ""
        }
        val endValue = if (end.x.isFinite() && end.y.isFinite()) {
            "end=$end, "
        } else {
            ""
        }
        return "LinearGradient(" +
            "colors=$colors, " +
            "stops=$stops, " +
            startValue +
            endValue +
            "tileMode=$tileMode" + ")"
    }
}
