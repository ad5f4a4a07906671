/*
 * Keeps composition-local values in a persistent hash trie. b0 returns a new map for each put that
 * changes something, b reads through StateHolderReads, and the Builder batches edits before build
 * wraps the trie in a map.
 */
package unnamed

class BA3(
    node: TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>,
    size: Int,
) : AbstractPersistentMap<CompositionLocal<Any?>, ValueHolder<Any?>>(node, size), CA3 {

    companion object {
        @Suppress("UNCHECKED_CAST")
        val EMPTY: BA3 = BA3(
            TrieNode.EMPTY as TrieNode<CompositionLocal<Any?>, ValueHolder<Any?>>,
            0
        )
    }

    override fun <T> b(key: CompositionLocal<T>): T {
        return StateHolderReads.read(this, key)
    }

    override fun b0(key: CompositionLocal<Any?>, value: ValueHolder<Any?>): CA3 {
        // A null result from put means the trie did not change, so the same instance is returned.
        // Otherwise the size moves by the reported delta.
        val result = node.put(key.hashCode(), key, value, 0) ?: return this
        return BA3(result.node, size + result.sizeDelta)
    }

    override fun builder(): Builder {
        return Builder(this)
    }

    class Builder(map: BA3) :
        PersistentHashMapBuilder<CompositionLocal<Any?>, ValueHolder<Any?>>(map),
        CA3.a {

        private var map: BA3 = map

        override fun build(): BA3 {
            // The original map is reused while the trie is unchanged.
            val result = if (node === this.map.node) {
                this.map
            } else {
                setOwnership(Ownership())
                BA3(node, size)
            }
            this.map = result
            return result
        }
    }

}
