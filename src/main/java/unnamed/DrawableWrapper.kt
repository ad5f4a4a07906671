/*
 * Adapts an Android Drawable to ImageResource by forwarding size and drawing to it and reporting
 * the shareable flag as visibility. Equality and hashing use both the drawable and that flag, so
 * equal wrappers share a hash.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.drawable.Drawable

internal class DrawableWrapper(
    val drawable: Drawable,
    private val shareable: Boolean
) : ImageResource {

    interface IntrinsicSize {
        val size: Long
    }

    override val stableId: Long
        get() {
            // A drawable that reports its own size is trusted as is.
            val bytes = if (drawable is IntrinsicSize) {
                drawable.size
            } else {
                // Otherwise four bytes per pixel are assumed, e.g. 10 by 20 gives 800. A negative
                // product is clamped to 0 on the next line.
                drawable.height * 4L * drawable.width
            }
            return bytes.coerceAtLeast(0)
        }

    override val width: Int
        get() = drawable.width

    override val height: Int
        get() = drawable.height

    override val isVisible: Boolean
        get() = shareable

    override fun draw(canvas: Canvas) {
        drawable.draw(canvas)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableWrapper) return false
        if (drawable != other.drawable) return false
        return shareable == other.shareable
    }

    override fun hashCode(): Int {
        return 31 * drawable.hashCode() + shareable.hashCode()
    }

    override fun toString(): String {
        return "DrawableImage(drawable=$drawable, shareable=$shareable)"
    }
}
