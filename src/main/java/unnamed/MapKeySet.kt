/*
 * Presents a map's keys as a set; contains, size and iteration each query the backing map on every
 * call.
 */
package unnamed

class MapKeySet<K, V>(
    private val map: MapInterface<K, V>
) : AbstractSetBase<K>(), SetInterface<K> {

    override fun contains(element: K): Boolean = map.containsKey(element)

    override val size: Int get() = map.size

    override fun iterator(): Iterator<K> = PersistentMapKeysIterator(map)
}
