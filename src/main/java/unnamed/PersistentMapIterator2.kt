package unnamed

/**
 * An iterator over a collection of [K] keys and [V] values.
 */
internal class PersistentMapIterator2<K, V>(
    builder: PersistentMapBuilder<K, V>,
) : MutableIterator<Map.Entry<K, V>> {

    /**
     * Eight EntryIterator slots, each bound to this iterator, are handed to the delegate.
     */
    private val delegate = MapBuilderIterator(
        builder,
        Array(8) { EntryIterator<K, V>(this) }
    )

    override fun next(): Map.Entry<K, V> = delegate.next()
    /**
     * Replaces the value stored for key through the delegate.
     */
    fun put(key: K, newValue: V) {
        delegate.setValue(key, newValue)
    }

    override fun hasNext(): Boolean = delegate.hasNext()
    override fun remove() {
        delegate.remove()
    }
}
