/*
 * Gives a live view of a map builder's values: size, clear, contains and iteration all go to the
 * builder, so changes show on both sides. Adding throws, since a value alone has no key.
 */
package unnamed

class MapValuesCollection2<K, V>(private val builder: PersistentMapBuilder<K, V>) : AbstractMutableCollection<V>(),
    MutableCollection<V> {
    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override val size: Int
        get() = builder.size

    override fun clear() {
        builder.clear()
    }

    override fun contains(element: V): Boolean {
        return builder.containsValue(element)
    }

    override fun iterator(): MutableIterator<V> {
        return MapValuesIterator(builder)
    }
}
