/*
 * Wraps an in-memory Bitmap in a BitmapDrawable built with resources taken from the options, and
 * returns it as a fetch result. Factory creates one fetcher per bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/** A fetcher that uses a [Bitmap] as the data source. */
class BitmapFetcher(
    private val data: Bitmap,
    private val options: Vp3,
) : vb1 {

    override suspend fun a(): lb1 {
        val bitmapDrawable = BitmapDrawable(options.c().resources, data)

        val image = WN1.c(bitmapDrawable)

        // The source is tagged MEMORY because the pixels are already held in memory.
        return TM1(image, false, Yt0.MEMORY)
    }

    class Factory : vb1.a<Bitmap> {
        override fun a(data: Bitmap, options: Vp3, imageLoader: bN1): vb1 {
            return BitmapFetcher(data, options)
        }
    }
}
