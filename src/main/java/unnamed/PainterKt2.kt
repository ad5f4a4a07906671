/*
 * Converts an ItemDrawable to a Compose painter by subtype, and exposes the Android canvas behind
 * a Canvas2.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas

fun ItemDrawable.toPainter(context: Context, filterQuality: Int = DrawingScope.DefaultFilterQuality) = when(this) {
    is BitmapImage -> {
        ImagePainters.createPainter(this.bitmap.asImageBitmap(), filterQuality = filterQuality)
    }
    is DrawableImage -> {
        // mutate() keeps edits from reaching other drawables of the same resource.
        DrawablePainter(this.asDrawable(context.resources).mutate())
    }
    else -> ItemPainter(
        this
    )
}

val Canvas2.nativeCanvas: Canvas get() = this.toAndroidCanvas()
