package unnamed

/**
 * Entry set that delegates membership and removal checks to entry-based implementations.
 */
abstract class EntrySetBase<E : Map.Entry<K, V>, K : Any, V : Any> : AbstractCountedSet<E>() {
    /**
     * contains and remove are final, so subclasses implement only the entry-based hooks.
     */
    final override fun contains(element: E): Boolean = containsEntryImpl(element)

    abstract fun containsEntryImpl(entry: Map.Entry<K, V>): Boolean

    abstract fun removeEntryImpl(entry: Map.Entry<*, *>): Boolean

    final override fun remove(element: E): Boolean = removeEntryImpl(element)
}
