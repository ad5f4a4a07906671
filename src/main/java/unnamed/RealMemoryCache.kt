/*
 * Puts a strong and a weak cache behind one lock. Reads try the strong cache first and fall back
 * to the weak one. Writes, size and trimming use the strong cache only, while removal and clearing
 * affect both.
 */
package unnamed

/** The real [MemoryCache] implementation. */
internal class RealMemoryCache(
    private val strongCache: StrongMemoryCache,
    private val weakCache: WeakMemoryCache
) : MemoryCache {

    private val lock = Any()

    override val size get() = synchronized(lock) { strongCache.size }

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return synchronized(lock) {
            val value = strongCache[key] ?: weakCache[key]
            // Images that cannot be shared are handed out once and dropped from the caches.
            if (value != null && !value.image.shareable) {
                // This runs while lock is already held; JVM monitors are re-entrant, so the nested
                // synchronized block does not block.
                removeFromCaches(key)
            }
            value
        }
    }

    override fun set(key: MemoryCache.Key, value: MemoryCache.Value) {
        synchronized(lock) {
            val bitmapSize = value.image.size
            // error throws IllegalStateException, so nothing is stored for a negative size.
            if (bitmapSize < 0) error("Image size must be non-negative: $bitmapSize")
            strongCache.set(key, value.image, value.extras, bitmapSize)
        }
    }

    fun removeFromCaches(key: MemoryCache.Key): Boolean {
        var removedFromCaches = false
        synchronized(lock) {
            // The non-short-circuiting or makes both caches remove the key even after the first
            // succeeds. The result is true if either cache held it.
            removedFromCaches = strongCache.remove(key) or removedFromCaches
            removedFromCaches = weakCache.remove(key) or removedFromCaches
        }
        return removedFromCaches
    }

    override fun clear() {
        synchronized(lock) {
            strongCache.clear()
            weakCache.clear()
        }
    }

    override fun trimToSize(size: Long) {
        synchronized(lock) {
            strongCache.trimToSize(size)
        }
    }
}
