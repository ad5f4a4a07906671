/*
 * Read-only key view of a persistent map: size and membership delegate to the map, and iteration
 * walks the map's root node.
 */
package unnamed

class MapKeySet4<K, V>(private val map: AbstractPersistentMap<K, V>) :
  AbstractSet2<K>(), ValueSet<K> {
  override fun contains(element: K): Boolean = map.containsKey(element)
  override val size: Int
    get() = map.size
  override fun iterator(): kotlin.collections.Iterator<K> = OctalTrieNode(map.rootNode())
}
