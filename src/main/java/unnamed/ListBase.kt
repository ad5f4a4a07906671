/*
 * Sealed base for indexed, settable, iterable lists; subclasses supply size, get, set and
 * iteration.
 */
package unnamed

sealed class ListBase<T> : Iterable<T> {
    abstract val size: Int
    abstract operator fun set(index: Int, item: T)
    abstract operator fun get(index: Int): T
    abstract override fun iterator(): Iterator<T>
}
