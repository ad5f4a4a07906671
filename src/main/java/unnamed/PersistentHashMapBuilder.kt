/*
 * Mutable map over a persistent hash trie: each edit calls a TrieNode method with this builder,
 * whose ownership, oldValue and size the trie reads and updates. put and remove clear oldValue
 * first and return it afterwards. build() wraps the current root into a persistent map, reusing
 * the previous map when the root is still the same object.
 */
package unnamed

internal open class PersistentHashMapBuilder<K, V>(map: AbstractPersistentMap<K, V>) :
    AbstractMutableMap<K, V>(), ImmutableMap.Builder<K, V> {
    private var persistentMap: AbstractPersistentMap<K, V> = map
    var ownership = Ownership()
        protected set
    var root: TrieNode<K, V> = persistentMap.root
        private set
    var oldValue: V? = null
    var modCount = 0

    // Every size change also bumps the modification count.
    override var size: Int = persistentMap.size
        set(value) {
            field = value
            modCount++
        }

    override fun get(key: K): V? = root.get(key.hashCode(), key, 0)

    override fun build(): AbstractPersistentMap<K, V> {
        // Identity check: an unchanged root returns the same map; otherwise a fresh Ownership is
        // set before wrapping root, so later edits carry a different token from the one used while
        // building these nodes.
        persistentMap = if (root === persistentMap.root) {
            persistentMap
        } else {
            ownership = Ownership()
            AbstractPersistentMap(root, size)
        }
        return persistentMap
    }

    override fun remove(key: K): V? {
        oldValue = null
        // A null result from the trie is replaced by TrieNode.empty().
        root = root.remove(key.hashCode(), key, 0, this) ?: TrieNode.empty()
        return oldValue
    }

    final override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        root = root.removeEntry(key.hashCode(), key, value, 0, this) ?: TrieNode.empty()
        // Success is read from a size change made during removeEntry, not from a returned value.
        return oldSize != size
    }

    override fun clear() {
        root = TrieNode.empty()
        size = 0
    }

    override fun containsKey(key: K): Boolean = root.containsKey(key.hashCode(), key, 0)

    override fun put(key: K, value: V): V? {
        oldValue = null
        root = root.put(key.hashCode(), key, value, 0, this)
        return oldValue
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = MapEntriesView(this)

    override val keys: MutableSet<K>
        get() = MapKeySet2(this)

    override val values: MutableCollection<V>
        get() = MapValues(this)

    override fun putAll(from: Map<out K, V>) {
        // A builder source is built first so its root can be merged as a trie; any other map falls
        // back to per-entry puts.
        val fromMutation = from as? AbstractPersistentMap<K, V>
            ?: (from as? PersistentHashMapBuilder<K, V>)?.build()

        if (fromMutation != null) {
            val intersectionCounter = DeltaCounter()
            val startSize = size
            root = root.putAll(fromMutation.root, 0, intersectionCounter, this)
            // Shared keys count once: 3 entries here, 2 incoming and 1 overlapping key give 3 + 2
            // - 1 = 4. Size is set only when it changes, so modCount is not bumped for a no-op
            // merge.
            val sizeChange = startSize + fromMutation.size - intersectionCounter.count
            if (startSize != sizeChange) {
                size = sizeChange
            }
        } else {
            super.putAll(from)
        }
    }
}
