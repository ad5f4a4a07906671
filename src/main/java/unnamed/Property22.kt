/*
 * Declares a property read with two receivers, also callable as a two-argument function.
 */
package unnamed

interface Property2<D, E, V> : Property<V>, (D, E) -> V {
    fun get(receiver1: D, receiver2: E): V

    override val getter: Getter2<D, E, V>

    interface Getter2<D, E, V> : Property.Getter<V>, (D, E) -> V
}
