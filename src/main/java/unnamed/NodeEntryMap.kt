/*
 * Iterates a TrieMapNode's entries, handing NodeIterator eight fresh TrieEntryIterator instances.
 */
package unnamed

class NodeEntryMap<K, V>(
    node: TrieMapNode<K, V>,
) : NodeIterator<K, V, Map.Entry<K, V>>(node, Array(8) { TrieEntryIterator() })
