/*
 * Wraps a Bitmap as an ItemDrawable that reports the bitmap's size and draws it unscaled at the
 * canvas origin. Equality and hashing use both the bitmap and the shareable flag.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas

class BitmapImage(
    val bitmap: Bitmap,
    private val shareable: Boolean
) : ItemDrawable {
    override val stableId get() = BitmapUtils.sizeOf(bitmap)
    override val width get() = bitmap.width
    override val height get() = bitmap.height
    /**
     * Visibility simply mirrors the shareable flag given at construction.
     */
    override val isVisible get() = shareable

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(
            bitmap,
            0f,
            0f,
            null
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapImage) return false
        if (bitmap != other.bitmap) return false
        if (shareable != other.shareable) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal objects always get equal
        // hashes.
        return 31 * bitmap.hashCode() + shareable.hashCode()
    }

    override fun toString(): String {
        return "BitmapImage(bitmap=$bitmap, shareable=$shareable)"
    }
}
