/*
 * Presents a map's entries as a set whose size, iteration and membership checks all delegate to
 * the backing map.
 */
package unnamed

internal class MapEntrySet<K, V>(
    private val map: MapInterface<K, V>
) : AbstractSet2<Map.Entry<K, V>>(), SetInterface<Map.Entry<K, V>> {

    override val size get() = map.size

    override fun iterator(): Iterator<Map.Entry<K, V>> =
        ReadOnlyMapEntryIterator<K, V>(map)

    override fun contains(element: Map.Entry<K, V>): Boolean {
        return MapEntries.containsEntry(map, element)
    }
}
