/*
 * Iterates a persistent map's entries by reading key and value pairs from a flat buffer.
 */
package unnamed

public class EntryIterator<out K, out V>(
    private val parentIterator: PersistentMapIterator2<K, V>
) : MapIteratorBase<K, V, Map.Entry<K, V>>() {

    override fun next(): Map.Entry<K, V> {
        assertCondition(hasNextKey())
        // Each key is followed directly by its value, so index advances by two per entry.
        val nextEntry = PersistentMapEntry(parentIterator, buffer[index], buffer[index + 1])
        index += 2
        return nextEntry
    }
}
