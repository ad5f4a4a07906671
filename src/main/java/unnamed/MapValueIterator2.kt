/*
 * Yields values from a flat table that holds two slots per entry.
 */
package unnamed

internal class MapValueIterator2<K, V> : BufferEntryIterator<K, V, V>() {
    override fun next(): V {
        checkCondition(hasNextEntry())
        // Advancing by two and then reading the slot just before the new index returns the second
        // slot of each entry.
        setIndex(getIndex() + 2)
        @Suppress("UNCHECKED_CAST")
        return getTable()[getIndex() - 1] as V
    }
}
