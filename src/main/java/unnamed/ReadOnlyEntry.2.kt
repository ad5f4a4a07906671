/*
 * An immutable Map.Entry that compares equal to any other Map.Entry with equal key and value.
 */
package unnamed

class ReadOnlyEntry<K, V>(override val key: K, override val value: V) : Map.Entry<K, V> {

    override fun equals(other: Any?): Boolean {
        val otherEntry = (other as? Map.Entry<*, *>) ?: return false

        return otherEntry.key == key &&
                otherEntry.value == value
    }

    override fun hashCode(): Int {
        // Null parts hash to 0, so equal entries produce equal hashes.
        return (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "$key=$value"
    }
}
