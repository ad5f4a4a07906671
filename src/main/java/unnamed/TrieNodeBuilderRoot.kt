/*
 * Iterates a trie map builder's keys, starting from an array of eight key iterators.
 */
package unnamed

internal class TrieNodeBuilderRoot<K, V>(builder: TrieMapBuilder<K, V>) :
    TrieNodeBuilderIterator<K, V, K>(builder, Array(8) { KeysIterator() })
