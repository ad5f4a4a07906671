/*
 * Persistent map iterator over a TrieMapBuilder, holding eight MapValueIterator2 instances.
 */
package unnamed

internal class ShardedMap<K, V>(
    builder: TrieMapBuilder<K, V>,
) : PersistentMapIterator<K, V, V>(
    builder = builder, iterators = Array(SHARD_COUNT) { MapValueIterator2() }
) {
    companion object {
        private const val SHARD_COUNT = 8
    }
}
