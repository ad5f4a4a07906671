package unnamed

/**
 * Data class representing a value along with its index in a collection.
 *
 * @param index the index of the element in the collection.
 * @param value the value of the element in the collection.
 */
public data class IndexedValue<out T>(public val index: Int, public val value: T)
