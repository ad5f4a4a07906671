/*
 * Thin wrapper around an access-ordered LinkedHashMap that exposes get, put, remove and an entry
 * view.
 */
package unnamed

class LruCache<K : Any, V : Any>(initialCapacity: Int, loadFactor: Float) {
    // Access order keeps the least recently used entry first.
    private val cache: LinkedHashMap<K, V> = LinkedHashMap(initialCapacity, loadFactor, true)

    /**
     * Reading a present key moves its entry to the end of entries() order.
     */
    fun get(key: K): V? {
        return cache[key]
    }

    fun entries(): Set<Map.Entry<K, V>> {
        return cache.entries
    }

    fun isEmpty(): Boolean {
        return cache.isEmpty()
    }

    fun put(key: K, value: V): V? {
        return cache.put(key, value)
    }

    fun remove(key: K): V? {
        return cache.remove(key)
    }
}
