/*
 * Wraps this ThreadLocal and the given value into a ThreadLocalState store.
 */
package unnamed

fun <T> ThreadLocal<T>.threadLocalState(value: T): StateStore<T> =
    ThreadLocalState(value, this)
