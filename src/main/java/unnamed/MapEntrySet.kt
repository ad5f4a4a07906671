/*
 * Exposes a persistent map's entries as a set whose size and iteration come straight from the
 * map's state, with membership checked by key lookup.
 */
package unnamed

/**
 * A set view of the entries of a persistent map
 */
internal class MapEntrySet<K, V>(
    private val map: AbstractPersistentMap<K, V>
) : AbstractSet2<Map.Entry<K, V>>(), ValueSet<Map.Entry<K, V>> {
    override val size get() = map.size

    override fun iterator(): Iterator<Map.Entry<K, V>> = HashMapEntryIterator(map.rootNode)

    override fun contains(element: Map.Entry<K, V>): Boolean = containsEntry(element)

    fun containsEntry(element: Map.Entry<K, V>?): Boolean {
        if (element == null) {
            return false
        }
        val value = map.get(element.key)
        // A null lookup result can mean either a missing key or a stored null, so containsKey
        // tells them apart. For example, (k, null) matches only if k is actually present.
        return if (value != null) value == element.value else element.value == null && map.containsKey(element.key)
    }
}
