package unnamed

/**
 * A property that can be read and also written for a given receiver.
 */
public interface MutableProperty<in T, V> : ReadOnlyProperty<T, V>, ValueProvider2<V> {
    /**
     * A setter can also be invoked directly as a function of (receiver, value).
     */
    public interface Setter<in T, V> : ValueProvider2.Setter<V>, (T, V) -> Unit

    /**
     * The setter of this property.
     */
    public val setter: Setter<T, V>

    /**
     * Sets the value for the given [receiver] to the provided [value].
     */
    public fun set(receiver: T, value: V)
}
