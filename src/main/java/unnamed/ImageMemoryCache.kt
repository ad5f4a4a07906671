/*
 * The inner SizedLruCache holds a back-reference to this cache so its removal callback can reach
 * weakMemoryCache; lookups try the LRU first and fall back to the weak cache, while contains, trim
 * and clear act on the LRU alone.
 */
package unnamed

/**
 * A [MemoryCache] backed by an LRU cache.
 *
 * Images larger than [maxSize], and entries removed from the LRU cache, are stored in the [WeakMemoryCache].
 */
internal class ImageMemoryCache(
    maxSize: Long,
    private val weakMemoryCache: WeakMemoryCache,
) : MemoryCache {

    private val lruCache = SizedLruCache(maxSize, this)

    override val size: Long get() = lruCache.size()

    val maxSize: Long get() = lruCache.maxSize()

    override operator fun get(key: MemoryCacheKey): MemoryCacheValue? {
        val value = lruCache.get(key)
        return value?.let { MemoryCacheValue(image = it.image, extras = it.extras) }
            ?: weakMemoryCache.get(key)
    }

    override fun put(key: MemoryCacheKey, image: ImageResource, extras: Map<String, Any?>, size: Long) {
        when {
            size <= maxSize -> lruCache.put(key, CacheEntry(image, extras, size))
            else -> {
                // Drops any LRU entry for this key so that get, which checks the LRU first,
                // returns the new oversized image instead.
                lruCache.remove(key)
                weakMemoryCache.put(key, image, extras, size)
            }
        }
    }

    /**
     * Only the LRU is consulted, so a key held only in the weak cache reports false even though
     * get would return it.
     */
    override operator fun contains(key: MemoryCacheKey) = lruCache.get(key) != null

    override fun trim(size: Long) {
        lruCache.trimToSize(size)
    }

    override fun clear() {
        lruCache.evictAll()
    }

    private class CacheEntry(
        val image: ImageResource,
        val extras: Map<String, Any?>,
        val size: Long,
    )

    private class SizedLruCache(
        maxSize: Long,
        private val imageMemoryCache: ImageMemoryCache,
    ) : LruCache<MemoryCacheKey, CacheEntry>(maxSize) {
        override fun sizeOf(key: MemoryCacheKey, value: CacheEntry) = value.size

        /**
         * Copies each removed entry's image into the weak cache, which is how entries spill out of
         * the LRU.
         */
        override fun entryRemoved(
            key: MemoryCacheKey,
            oldValue: CacheEntry,
            newValue: CacheEntry?,
        ) {
            // Attempt to add the value to the weak memory cache.
            imageMemoryCache.weakMemoryCache.put(key, oldValue.image, oldValue.extras, oldValue.size)
        }
    }
}
