/*
 * Read-only view of a persistent map's values: size and membership are asked of the map, and
 * iteration walks its root node.
 */
package unnamed

class MapValuesCollection<K, V>(private val map: AbstractPersistentMap<K, V>) : BaseCollection<V>(), ReadOnlyCollection<V> {
    override fun contains(element: V): Boolean {
        return this.map.containsValue(element)
    }

    override val size: Int get() = this.map.size

    override fun iterator(): Iterator<V> {
        return MapValuesIterator(this.map.node)
    }
}
