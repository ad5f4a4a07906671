/*
 * Yields keys by stepping the table index two slots per call.
 */
package unnamed

internal class KeyIterator2<K, V> : MapIteratorBase<K, V, K>() {
    override fun next(): K {
        assertCondition(hasNextKey())
        setIndex(index() + 2)
        return table()[index() - 2] as K
    }
}
