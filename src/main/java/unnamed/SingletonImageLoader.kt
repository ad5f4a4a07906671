package unnamed

import android.content.Context
import coil3.ImageLoader
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Provides access to the singleton [ImageLoader].
 */
object SingletonImageLoader {

    // We use a holder class with an atomic field to ensure this is thread safe without a lock.
    private val holder = Holder()

    /**
     * Once an ImageLoader is stored, it is returned directly without building anything or entering
     * the loop.
     */
    @JvmStatic
    fun getImageLoader(context: Context): ImageLoader {
        val currentValue = Holder.updater.get(holder)
        if (currentValue is ImageLoader) return currentValue
        return buildImageLoader(context)
    }

    private fun buildImageLoader(context: Context): ImageLoader {
        val updater = Holder.updater
        var imageLoader: ImageLoader? = null

        // Only one thread wins the compare-and-set; the others retry with the value now stored.
        while (true) {
            val currentValue = updater.get(holder)
            val previousImageLoader: ImageLoader?
            if (currentValue is ImageLoader) {
                previousImageLoader = imageLoader
                imageLoader = currentValue
            } else {
                if (imageLoader == null) {
                    // Create a new image loader from the stored ImageLoaderFactory.
                    imageLoader = (currentValue as? ImageLoaderFactory)?.newImageLoader(context)

                    if (imageLoader == null) {
                        // Fall back to the ImageLoaderFactory found for the context.
                        val applicationImageLoaderFactory: ImageLoaderFactory? = xI4.a(context)

                        imageLoader = if (applicationImageLoaderFactory != null) {
                            applicationImageLoaderFactory.newImageLoader(context)
                        } else {
                            // Create a default image loader as a last resort.
                            wI4.c().newImageLoader(context)
                        }
                    }
                }
                previousImageLoader = imageLoader
            }
            // The field holds null, an ImageLoaderFactory or the ImageLoader. The swap succeeds
            // only if the field is unchanged since the read. When a loader is already stored, it
            // is swapped for itself and returned, and any loader this call built is dropped.
            if (updater.compareAndSet(holder, currentValue, imageLoader)) {
                return imageLoader as ImageLoader
            }
            // After a lost swap, keep the loader already built so the retry does not build
            // another.
            imageLoader = previousImageLoader
        }
    }

    interface ImageLoaderFactory {
        fun newImageLoader(context: Context): ImageLoader
    }

    private class Holder {

        // Read and written only through [updater].
        @Volatile
        private var a: Any? = null

        companion object {
            /**
             * The name "a" must match the volatile property above; newUpdater throws at runtime if
             * it does not.
             */
            val updater: AtomicReferenceFieldUpdater<Holder, Any> = AtomicReferenceFieldUpdater.newUpdater(
                Holder::class.java,
                Any::class.java,
                "a",
            )
        }
    }
}
