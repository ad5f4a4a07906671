/*
 * Immutable map that returns new maps from putAll and converts to and from a mutable builder.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableMap

internal interface PersistentMap3<K, V> : ImmutableMap<K, V> {
    fun toBuilder(): MutableMapBuilder<K, V>

    fun putAll(m: Map<out K, V>): PersistentMap3<K, V>

    interface MutableMapBuilder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap3<K, V>
    }
}
