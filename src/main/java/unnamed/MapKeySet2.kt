/*
 * Presents the keys of the backing KA3 as a mutable set view. Clearing and removal write through
 * to it, while adding throws.
 */
package unnamed

class MapKeySet2<K, V>(private val map: KA3<K, V>) : AbstractCountedSet<K>(), MutableSet<K> {
    override val count: Int
        get() = map.size

    override fun add(element: K): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        map.clear()
    }

    override fun contains(element: K): Boolean {
        return map.containsKey(element)
    }

    override fun iterator(): MutableIterator<K> {
        return MapKeyIterator(map)
    }

    /**
     * Checks for the key first, so the result reports whether a key was present.
     */
    override fun remove(element: K): Boolean {
        if (map.containsKey(element)) {
            map.remove(element)
            return true
        }
        return false
    }
}
