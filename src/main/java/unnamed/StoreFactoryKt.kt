/*
 * Builds typed-map stores that are either empty or hold one key-value pair.
 */
package unnamed

fun emptyStore(): TypedMap = EmptyContextKey

fun <T> createStore(pair: Pair<FactoryHolder<T>, T>): TypedMap {
    val key = pair.first
    val value = pair.second

    val store = ProvidedValue(key)
    store.provide(key, value)
    return store
}
