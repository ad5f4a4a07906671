/*
 * Wraps a vB3 iterator over the map: next yields e() of each item, while hasNext and remove are
 * passed straight through.
 */
package unnamed

internal class ValuesIterator<out K, out V>(map: qB3<K, V>) : MutableIterator<V> {
    private val iterator = vB3(map.b(), map)
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): V = iterator.next().e()
    override fun remove() = iterator.remove()
}
