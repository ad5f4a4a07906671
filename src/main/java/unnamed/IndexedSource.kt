/*
 * A sequence that can also supply a separate sequence for a given index.
 */
package unnamed

internal interface IndexedSource<T> : Sequence<T> {
    fun getSource(index: Int): Sequence<T>
}
