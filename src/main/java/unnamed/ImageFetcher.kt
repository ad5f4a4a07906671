/*
 * A suspending fetch that yields a decode result, with a factory that returns null to decline a
 * source.
 */
package unnamed

import coil3.ImageLoader

interface ImageFetcher {
    suspend fun fetch(): DecodeResult

    fun interface ImageFetcherFactory {
        fun create(result: SourceFetchResult, options: ImageOptions, imageLoader: ImageLoader): ImageFetcher?
    }
}
