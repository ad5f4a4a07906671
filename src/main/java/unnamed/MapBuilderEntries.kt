/*
 * Exposes a builder's entries as a mutable entry collection. Size, clearing, iteration, lookup and
 * removal all go straight to that builder, while adding an entry is rejected.
 */
package unnamed

internal class MapBuilderEntries<K, V>(
    private val builder: qB3<K, V>
) : AbstractBuilderEntries<Map.Entry<K, V>, K, V>() {

    override val size: Int
        get() = builder.size

    override fun clear() = builder.clear()
    override fun iterator(): MutableIterator<Map.Entry<K, V>> = MapEntryIterator(builder)
    override fun containsEntry(element: Map.Entry<K, V>): Boolean = MapEntryLookup.containsEntry(builder, element)
    override fun removeEntry(element: Map.Entry<K, V>): Boolean = builder.remove(element.key, element.value)
    override fun add(element: Map.Entry<K, V>): Boolean = throw UnsupportedOperationException()
}
