/*
 * Supplies one shared image-loader factory whose loaders are built with a private extras key set
 * to Unit.
 */
package unnamed

import android.content.Context
import coil3.Extras
import coil3.ImageLoader
import unnamed.SingletonImageLoader

object ImageLoaderProvider {

    private val warmUpKey = Extras.Key(Unit)
    /**
     * Created once with the object, so every call to getImageLoaderFactory returns this same
     * factory instance.
     */
    private val imageLoaderFactory = SingletonImageLoader.Factory { context ->
        buildImageLoader(context)
    }

    private fun buildImageLoader(context: Context): ImageLoader {
        return ImageLoader.Builder(context)
            .apply {
                extras[warmUpKey] = Unit
            }
            .build()
    }

    fun getImageLoaderFactory(): SingletonImageLoader.Factory = imageLoaderFactory
}
