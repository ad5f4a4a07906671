/*
 * Records a successful image load, with the drawable, its request, the cache tier it came from,
 * cache keys and sampling flags, and exposes the image and request through DependencyProvider2's
 * properties.
 */
package unnamed

/**
 * A successful result.
 */
data class SuccessResult2(
    val image: ItemDrawable,
    val request: ImageRequest,
    val dataSource: CacheTier,
    val memoryCacheKey: MemoryCache.Key?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : DependencyProvider2 {

    override val stateHolder: ImageRequest get() = request

    override val windowInsets: ItemDrawable get() = image

    /**
     * Replaces the data class toString, printing the name SuccessResult without the 2 and listing
     * all seven fields.
     */
    override fun toString(): String {
        return "SuccessResult(image=$image, request=$request, dataSource=$dataSource, memoryCacheKey=$memoryCacheKey" +
            ", diskCacheKey=$diskCacheKey, isSampled=$isSampled, isPlaceholderCached=$isPlaceholderCached)"
    }
}
