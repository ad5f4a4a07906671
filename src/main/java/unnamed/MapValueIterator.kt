/*
 * Iterates a map's values by walking an entry iterator built from map.r() and map.s() and
 * returning e() of each entry.
 */
package unnamed

internal class MapValueIterator<K, V>(map: MapInterface<K, V>) : Iterator<V> {
    private val entryIterator = MapEntryIterator(map.r(), map.s())

    public override operator fun hasNext(): Boolean = entryIterator.hasNext()

    public override operator fun next(): V = entryIterator.next().e()
}
