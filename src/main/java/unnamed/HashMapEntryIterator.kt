/*
 * Iterates map entries by giving the base iterator eight NodeEntriesIterator instances.
 */
package unnamed

class HashMapEntryIterator<K, V>(node: MapNode<K, V>) : HashMapBaseIterator<K, V, Map.Entry<K, V>>(
    node,
    Array<NodeIterator<K, V, Map.Entry<K, V>>>(8) { NodeEntriesIterator() }
)
