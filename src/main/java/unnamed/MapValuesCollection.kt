/*
 * Presents the given map's values as a collection, asking the map for size and membership on each
 * call and iterating with MapValueIterator.
 */
package unnamed

class MapValuesCollection<K, V>(
    private val map: MapInterface<K, V>
) : BaseCollection<V>(), CollectionMarker<V> {
    override fun contains(element: V): Boolean {
        return map.containsValue(element)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<V> {
        return MapValueIterator(map)
    }
}
