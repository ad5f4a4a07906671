/*
 * Iterates the values of a SnapshotStateMap, relying on the parent iterator to track the current
 * entry.
 */
package unnamed

internal class MapValuesIterator<K, V>(
    map: SnapshotStateMap<K, V>,
    iterator: Iterator<Map.Entry<K, V>>,
) : StateMapMutableIterator<K, V>(map, iterator), MutableIterator<V> {
    override fun next(): V {
        // Reads the pending entry before advance moves on; with no entry left it throws.
        val entry = next ?: throw IllegalStateException()
        advance()
        return entry.value
    }
}
