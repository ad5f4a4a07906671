/*
 * Presents a builder's entries as a mutable set whose size, clearing, iteration, lookup and
 * removal all act on the builder itself. Changes made through this set therefore change the
 * builder.
 */
package unnamed

/**
 * Set view over the entries of a [PersistentMapBuilder]; adding entries is not supported.
 */
internal class MutableEntrySet<K, V>(private val builder: PersistentMapBuilder<K, V>) : AbstractEntrySet<Map.Entry<K, V>, K, V>() {

    override val count: Int
        get() = builder.size

    override fun clear() {
        builder.clear()
    }

    override fun iterator(): Iterator<Map.Entry<K, V>> = PersistentMapIterator2(builder)

    override fun containsEntryImpl(element: Map.Entry<K, V>): Boolean = MapEntries.containsEntry(builder, element)

    /**
     * An entry is removed only when both its key and its value match an entry in the builder.
     */
    override fun removeEntryImpl(element: Map.Entry<K, V>): Boolean {
        return builder.remove(element.key, element.value)
    }

    override fun add(element: Map.Entry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }
}
