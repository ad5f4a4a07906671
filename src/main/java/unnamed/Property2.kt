package unnamed

/**
 * A property whose value can also be changed through its [setter].
 */
interface Property2<V> : Function2<V>, Setter2<V> {
    /**
     * Narrows the inherited setter to this interface's Setter type.
     */
    override val setter: Setter<V>

    /**
     * Setter of the property, called with the new value.
     */
    interface Setter<V> : Setter2.Setter<V>, Function1<V, Unit>
}
