/*
 * Returns a new ThreadLocal on each call; every thread sees null until it sets a value.
 */
package unnamed

internal fun <T> newThreadLocal(name: Symbol): ThreadLocal<T> {
    return ThreadLocal()
}
