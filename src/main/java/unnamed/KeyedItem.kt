/*
 * KeyedItems are equal exactly when their identifiers are equal. The hash uses only the
 * identifier, so attributes never affect equality.
 */
package unnamed

abstract class KeyedItem(
    open val identifier: Any,
) {

    private val attributes: MutableMap<String, Any> = mutableMapOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyedItem) return false

        if (identifier != other.identifier) return false
        return true
    }

    override fun hashCode(): Int = identifier.hashCode()
}
