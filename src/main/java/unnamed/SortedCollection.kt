package unnamed

/**
 * A range over comparable values.
 */
interface SortedCollection<T : Comparable<T>> : SortedRange<T> {
    /**
     * Compares this value with [other] in the range's order.
     */
    infix fun T.isOrdered(other: T): Boolean

    /**
     * Redeclared without a body, so every implementation must supply it.
     */
    override fun isEmpty(): Boolean

    /**
     * Checks whether [value] lies in the range.
     */
    operator fun contains(value: T): Boolean
}
