package unnamed

import coil3.ImageLoader

/**
 * A handler for performing dynamic image requests used for previewing.
 */
fun interface ImagePreviewHandler {

    suspend fun handle(
        imageLoader: ImageLoader,
        request: ImageRequest,
    ): ImagePreviewResult

    companion object {
        /**
         * Default executes the request and wraps its image in a preview painter.
         */
        @JvmField val Default: ImagePreviewHandler = DefaultImagePreviewHandler
    }
}
