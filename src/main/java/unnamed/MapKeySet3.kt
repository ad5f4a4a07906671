/*
 * Exposes the map's keys as a set: contains and size ask the map, and iteration starts at
 * map.root.
 */
package unnamed

internal class MapKeySet3<K, V>(private val map: MapBase<K, V>) : AbstractSet2<K>(), SetInterface<K> {
  override fun contains(element: K): Boolean = map.containsKey(element)

  override val size: Int get() = map.size

  override fun iterator(): Iterator<K> = MapKeyIterator3(map.root)
}
