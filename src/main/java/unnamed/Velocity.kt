package unnamed

import androidx.compose.runtime.Immutable
import kotlin.jvm.JvmInline

/**
 * Velocity in two dimensions following a physics definition, the magnitude of
 * this velocity is the speed in pixels per second.
 */
@Immutable
@JvmInline
value class Velocity(val packedValue: Long) {

    /**
     * Horizontal component of this velocity in pixels per second.
     */
    val x: Float get() = Float.fromBits((packedValue shr 32).toInt())

    /**
     * Vertical component of this velocity in pixels per second.
     */
    val y: Float get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * x takes the high 32 bits and y the low 32. The mask stops y's sign extension from
     * overwriting x. For example, y = -1f gives bits 0xBF800000, which widens to
     * 0xFFFFFFFFBF800000 without the mask.
     */
    fun copy(x: Float = this.x, y: Float = this.y): Velocity =
        Velocity((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    /**
     * The difference is taken per component, then packed the same way as in copy.
     */
    public operator fun minus(other: Velocity): Velocity {
        val dx = this.x - other.x
        val dy = this.y - other.y
        return Velocity((dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    /**
     * Returns the sum of this vector and [other]. These are added component
     * by component.
     */
    public operator fun plus(other: Velocity): Velocity {
        val sx = this.x + other.x
        val sy = this.y + other.y
        return Velocity((sx.toRawBits().toLong() shl 32) or (sy.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    /**
     * Both components are scaled by the same factor.
     */
    public operator fun times(operand: Float): Velocity {
        val px = this.x * operand
        val py = this.y * operand
        return Velocity((px.toRawBits().toLong() shl 32) or (py.toRawBits().toLong() and 0xFFFFFFFFL))
    }

    override fun toString(): String {
        return "($x, $y) px/sec"
    }

    companion object {
        /**
         * A velocity of zero in both directions
         */
        public val Zero: Velocity = Velocity(0L)
    }
}
