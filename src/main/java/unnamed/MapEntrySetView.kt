/*
 * Read-only Set view over a HashTrieMap's entries: size and membership defer to the map, and
 * iteration walks from its root node.
 */
package unnamed

class MapEntrySetView<K, V>(
    private val backingMap: HashTrieMap<K, V>
) : AbstractSet<Map.Entry<K, V>>() {

    override fun contains(element: Map.Entry<K, V>): Boolean = MapEntryChecks.containsEntry(backingMap, element)
    override val size: Int  get() = backingMap.size
    override fun iterator(): Iterator<Map.Entry<K, V>> {
        return NodeEntryMap(backingMap.node)
    }

}
