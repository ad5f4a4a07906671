/*
 * A map whose values can also be read through an implicit per-key default.
 */
package unnamed

internal interface MapWithDefault<K, out V> : Map<K, V> {
    fun getOrImplicitDefault(key: K): V
}
