package unnamed

public interface ImmutableMap<out K, out V> : Map<K, V> {
    /**
     * Edited as a MutableMap, then turned into an ImmutableMap by build().
     */
    public interface Builder<K, V> : MutableMap<K, V> {
        public fun build(): ImmutableMap<K, V>
    }

    /**
     * Returns this map as a [Builder].
     */
    public fun toBuilder(): Builder<@UnsafeVariance K, @UnsafeVariance V>
}
