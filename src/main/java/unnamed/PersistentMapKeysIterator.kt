/*
 * Yields a persistent map's keys by wrapping a PersistentMapIterator over its trie.
 */
package unnamed

public class PersistentMapKeysIterator<K, V>(
    map: MapInterface<K, V>
) : Iterator<K> {
    private val delegate = PersistentMapIterator<K, V>(map.node, map.size)

    override fun hasNext(): Boolean = delegate.hasNext()

    override fun next(): K {
        // The key is read before advancing the delegate.
        val next = delegate.currentKey()
        delegate.next()
        return next
    }
}
