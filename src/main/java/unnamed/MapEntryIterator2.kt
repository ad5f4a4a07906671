/*
 * Adapts a PersistentMapIterator started at the map's firstKey into a mutable entry iterator. Each
 * entry pairs the iterator's lastKey with the returned link, and remove is delegated.
 */
package unnamed

internal class MapEntryIterator2<K, V>(map: PersistentMap<K, V>) : MutableIterator<Map.Entry<K, V>> {
  private val iterator = PersistentMapIterator(
    map.firstKey,
    map
  )

  override fun next(): Map.Entry<K, V> {
    val link = iterator.next()
    return PersistentMapEntry(iterator.builder.hashMap, iterator.lastKey, link)
  }

  override fun hasNext(): Boolean = iterator.hasNext()
  override fun remove() {
    iterator.remove()
  }
}
