/*
 * Walks a PersistentMap's keys by advancing a PersistentMapIterator and returning its current key,
 * passing remove through to that iterator.
 */
package unnamed

internal class MapKeysIterator<K, out V>(map: PersistentMap<K, V>) : MutableIterator<K> {
    private val delegate = PersistentMapIterator(map.node, map)

    override fun hasNext(): Boolean {
        return delegate.hasNext()
    }

    override fun next(): K {
        delegate.next()
        return delegate.key
    }

    override fun remove() {
        delegate.remove()
    }
}
