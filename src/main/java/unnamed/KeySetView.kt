/*
 * Presents a trie builder's keys as a mutable set: size, lookup, removal and clearing act on the
 * builder itself, while adding a key on its own is refused.
 */
package unnamed

internal class KeySetView<K, V>(
    private val builder: PersistentTrieBuilder<K, V>,
) : AbstractMutableSet<K>() {
    override val size: Int
        get() = builder.size

    override fun add(element: K): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        builder.clear()
    }

    override fun iterator(): MutableIterator<K> = TrieNodeBuilderRoot(builder)

    /**
     * Returns whether a key was actually removed.
     */
    override fun remove(element: K): Boolean {
        if (builder.containsKey(element)) {
            builder.remove(element)
            return true
        }
        return false
    }

    override fun contains(element: K): Boolean {
        return builder.containsKey(element)
    }
}
