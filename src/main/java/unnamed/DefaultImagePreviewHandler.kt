/*
 * Runs a Coil image request and turns the outcome into a preview result that holds both a painter
 * and the raw Coil result.
 */
package unnamed

import coil3.ImageLoader

internal object DefaultImagePreviewHandler : ImagePreviewHandler {

    override suspend fun handle(
        imageLoader: ImageLoader,
        request: ImageRequest,
    ): ImagePreviewResult {
        // On error, the painter is null when the error result has no image.
        return when (val result = imageLoader.execute(request)) {
            is SuccessResult2 -> ImagePreviewResult.Success(
                painter = result.image.toPainter(request.context),
                result = result,
            )
            is ErrorResult -> ImagePreviewResult.Error(
                painter = result.image?.toPainter(request.context),
                result = result,
            )
        }
    }
}
