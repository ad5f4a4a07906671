/*
 * Construction is the only operation on this class that completes: each of its four properties and
 * three methods throws NullPointerException. Callers therefore cannot read isValid first to guard
 * the other members.
 */
package unnamed

import android.graphics.Outline

/** Placeholder whose members are not implemented and always throw. */
class RenderLayer {
    val isValid: Boolean
        get() = throw NullPointerException()

    val layerData: PathBuffer
        get() = throw NullPointerException()

    val isCacheValid: Boolean
        get() = throw NullPointerException()

    val outline: Outline
        get() = throw NullPointerException()

    fun draw(canvas: Canvas2) {
        throw NullPointerException()
    }

    fun containsPosition(position: Long): Boolean {
        throw NullPointerException()
    }

    /**
     * The arguments are never read before the throw.
     */
    fun configure(
        outline: Outline3,
        alpha: Float,
        clipToOutline: Boolean,
        elevation: Float,
        size: Long
    ): Boolean {
        throw NullPointerException()
    }
}
