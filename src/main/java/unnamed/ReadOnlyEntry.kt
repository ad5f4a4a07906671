/*
 * Immutable Map.Entry that compares equal to any entry with an equal key and value, whatever its
 * class.
 */
package unnamed

public open class ReadOnlyEntry<K, out V>(override public val key: K, override public val value: V) : Map.Entry<K, V> {

    override fun equals(other: Any?): Boolean = other is Map.Entry<*, *> && other.key == key && other.value == value

    /**
     * A null key or value counts as 0, so an entry with both null hashes to 0.
     */
    override fun hashCode(): Int =
        (if (key != null) key.hashCode() else 0) xor (if (value != null) value.hashCode() else 0)

    override fun toString(): String ="$key=$value"
}
