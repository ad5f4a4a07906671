/*
 * Wraps a mutable map and sends every Map operation straight to it. Its f0 method returns a value
 * from the default function for an absent key, but does not store that value in the map.
 */
package unnamed

internal class DefaultingMap<K, V>(
    private val map: MutableMap<K, V>,
    private val default: (K) -> V,
) : D13<K, V> {
    override fun i(): MutableMap<K, V> = map

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = i().entries

    override val keys: MutableSet<K>
        get() = i().keys

    override val size: Int
        get() = i().size

    override val values: MutableCollection<V>
        get() = i().values

    override fun clear() {
        i().clear()
    }

    override fun containsKey(key: K): Boolean = i().containsKey(key)

    override fun containsValue(value: V): Boolean = i().containsValue(value)

    /**
     * Equality and hash code come from the contents of the wrapped map.
     */
    override fun equals(other: Any?): Boolean = i().equals(other)

    // Falls back to the default only when the key is really absent.
    override fun f0(key: K): V {
        val value = map[key]
        // A null read can mean a missing key or a stored null. Checking containsKey tells them
        // apart, so a stored null is returned and not replaced by the default.
        return if (value != null || map.containsKey(key)) {
            value as V
        } else {
            default(key)
        }
    }

    /**
     * Plain get never uses the default, so an absent key gives null.
     */
    override fun get(key: K): V? = i()[key]

    override fun hashCode(): Int = i().hashCode()

    override fun isEmpty(): Boolean = i().isEmpty()

    override fun put(key: K, value: V): V? = i().put(key, value)

    override fun putAll(from: Map<out K, V>) {
        i().putAll(from)
    }

    override fun remove(key: K): V? = i().remove(key)

    override fun toString(): String = i().toString()
}
