/*
 * Exposes an item iterator plus a key lookup for each item.
 */
package unnamed

interface KeyedIterable<T, K> {

    fun iterator(): Iterator<T>

    fun keyFor(item: T): K
}
