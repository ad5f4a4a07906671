package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * A BitmapImage gets a new BitmapDrawable over the same bitmap, and any other type is adapted.
 */
fun ItemDrawable.asDrawable(resources: Resources): Drawable = when (this) {
    is DrawableImage -> drawable
    is BitmapImage -> BitmapDrawable(resources, bitmap)
    else -> ImageAdapter(this)
}

/**
 * Wraps this [Bitmap] into a new [BitmapImage] without copying the
 * actual Bitmap.
 *
 * @param shareable Passed on to the created [BitmapImage].
 */
fun Bitmap.wrap(shareable: Boolean = true): BitmapImage = BitmapImage(this, shareable)

/**
 * Wraps this [Drawable] object into [BitmapImage] if it is a
 * [BitmapDrawable] or [DrawableImage] in other scenario
 */
fun Drawable.wrap(): ItemDrawable = if (this is BitmapDrawable) bitmap.wrap() else DrawableImage(this, false)

/**
 * Converts this [ItemDrawable] to the [Bitmap] immediately using
 * [ItemDrawable.intrinsicWidth] and [ItemDrawable.intrinsicHeight] for its
 * default sizes and sharing the config with the original bitmap if
 * the [ItemDrawable] is [BitmapImage], else [Bitmap.Config.ARGB_8888]
 */
fun ItemDrawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
): Bitmap = drawToBitmap(width, height, (if (this is BitmapImage) bitmap.config else null) ?: Bitmap.Config.ARGB_8888)

/**
 * Creates a [Bitmap] with the expected [Bitmap.Config] and dimensions and
 * draws this drawable into that bitmap
 *
 * @param width Width of the bitmap that will be created.
 * @param height Height of the bitmap that will be created.
 * @param config The [Bitmap.Config] of the resulting bitmap that will
 *               be created. If this drawable is a [BitmapImage] whose
 *               [Bitmap] already has these dimensions and this config,
 *               that [Bitmap] is returned without drawing.
 */
internal fun ItemDrawable.drawToBitmap(
    width: Int,
    height: Int,
    config: Bitmap.Config,
): Bitmap {
    // All three must match. A 100x100 source asked for at 50x50 falls through and is redrawn.
    if (this is BitmapImage &&
        bitmap.width == width &&
        bitmap.height == height &&
        bitmap.config == config) {
        // This is the image's own Bitmap instance, so changes made to it show in this image too.
        return bitmap
    }

    val bitmap = Bitmap.createBitmap(
        /* width = */ width,
        /* height = */ height,
        /* config = */ config
    )
    // The new bitmap has the requested size and config whatever this drawable's own size, so the
    // result depends on how draw fills that canvas.
    draw(Canvas(bitmap))
    return bitmap
}
