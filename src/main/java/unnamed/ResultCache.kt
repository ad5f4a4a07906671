/*
 * Caches text layout results by layout input, in an LRU cache or, when capacity is 1, as a single
 * remembered key and value pair. get refuses results whose paragraph intrinsics report stale, so
 * the caller lays out again and calls put.
 */
package unnamed

import androidx.collection.LruCache

internal class ResultCache(capacity: Int) {
    /**
     * With a capacity of 1 no LruCache is made, and lastKey and lastValue hold the only entry.
     */
    private val cache = if (capacity == 1) {
        null
    } else {
        LruCache<TextLayoutCacheKey, TextLayoutResult>(
            capacity
        )
    }

    private var lastKey: TextLayoutCacheKey? = null
    private var lastValue: TextLayoutResult? = null
    fun get(key: TextLayoutInput): TextLayoutResult? {
        val layoutKey = TextLayoutCacheKey(key)
        val result = if (cache == null) {
            // In single-entry mode only an equal key hits, and each put replaces the previous
            // entry.
            if (lastKey != layoutKey) return null
            lastValue
        } else {
            cache[layoutKey]
        }

        // Stale layout results may be kept in the cache, so they are rejected here.
        if (result == null || result.multiParagraph.intrinsics.isStaleResults) return null
        return result
    }

    fun put(key: TextLayoutInput, value: TextLayoutResult) {
        if (cache == null) {
            lastKey = TextLayoutCacheKey(key)
            lastValue = value
        } else cache.put(TextLayoutCacheKey(key), value)
    }
}
