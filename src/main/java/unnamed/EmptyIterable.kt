/*
 * A sequence of Nothing, iterated through EmptyIterator, which returns itself as the source for
 * every index.
 */
package unnamed

object EmptyIterable : Sequence<Nothing>, IndexedSource {
    override fun iterator(): Iterator<Nothing> = EmptyIterator
    override fun getSource(index: Int): EmptyIterable = this
}
