/*
 * Image result for a failed request, carrying its cause and an optional drawable.
 */
package unnamed

data class ErrorResult(
    override val image: ItemDrawable?,
    override val request: ImageRequest,
    val throwable: Throwable,
) : ImageResult
