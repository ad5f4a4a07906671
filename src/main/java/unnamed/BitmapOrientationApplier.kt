/*
 * Reads an image's EXIF orientation and redraws a bitmap so its pixels carry that flip and
 * rotation. readExifInfo produces an ImageOrientation that applyOrientation then consumes. The
 * shared filtering paint is used for every redraw.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF

object BitmapOrientationApplier {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun readExifInfo(mimeType: String, source: ImageSource, strategy: MimeTypeFilter): ImageOrientation {
        return if (strategy.accept(mimeType, source)) {
            val stream = ExifReader(ExifStreamSource(source.peek().inputStream()))
            ImageOrientation(stream.isFlipped, stream.rotationDegrees)
        } else {
            ImageOrientation.DEFAULT
        }
    }

    fun applyOrientation(inBitmap: Bitmap, exifData: ImageOrientation): Bitmap {
        // The input is returned as is, and not recycled, when there is nothing to apply.
        if (!exifData.isFlipped && !isRotated(exifData)) return inBitmap

        val matrix = Matrix()
        val originX = inBitmap.width / 2f
        val originY = inBitmap.height / 2f

        // The flip is posted before the rotation, so the mirror acts on the unrotated image.
        if (exifData.isFlipped)
            matrix.postScale(-1f, 1f, originX, originY)

        if (isRotated(exifData))
            matrix.postRotate(exifData.rotationDegrees.toFloat(), originX, originY)

        // For example, a 100x50 image turned 90 degrees about (50,25) maps to left 25, top -25, so
        // it is shifted by (-25, 25) back to the origin.
        val bounds = RectF(0f, 0f, inBitmap.width.toFloat(), inBitmap.height.toFloat())
        matrix.mapRect(bounds)
        if (bounds.left != 0f || bounds.top != 0f)
            matrix.postTranslate(-bounds.left, -bounds.top)

        val outBitmap = if (isSwapped(exifData))
            Bitmap.createBitmap(inBitmap.height, inBitmap.width, inBitmap.safeConfig)
        else
            Bitmap.createBitmap(inBitmap.width, inBitmap.height, inBitmap.safeConfig)

        Canvas(outBitmap).drawBitmap(inBitmap, matrix, paint)
        // The input is recycled, so callers must use only the returned bitmap.
        inBitmap.recycle()
        return outBitmap
    }
}
