/*
 * Exposes a persistent hash map builder's entries as a mutable set view: size, clear, membership,
 * removal and iteration all act on the builder itself, while adding an entry is unsupported.
 */
package unnamed

internal class MapEntriesView<K, V>(
    private val builder: PersistentHashMapBuilder<K, V>
) : AbstractEntrySet<Map.Entry<K, V>, K, V>() {

    override val count: Int
        get() = builder.size

    override fun add(element: Map.Entry<K, V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun matchesContained(element: Map.Entry<K, V>): Boolean {
        val entryValue = builder[element.key]
        // A null lookup can also mean a missing key, so a null value matches only when the key is
        // present.
        return if (entryValue != null) entryValue == element.value
        else element.value == null && element.key in builder
    }

    override fun matchesRemovable(element: Map.Entry<K, V>): Boolean {
        return builder.remove(element.key, element.value)
    }

    override fun iterator(): MutableIterator<Map.Entry<K, V>> {
        return MapEntryIterator(builder)
    }
}
