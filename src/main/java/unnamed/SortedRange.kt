package unnamed

/**
 * A range of values of a given type.
 */
public interface SortedRange<T : Comparable<T>> {
    /**
     * The minimum value of this range.
     */
    public val lower: T

    /**
     * The maximum value of this range.
     */
    public val upper: T

    /** True if this range is empty. */
    public fun isEmpty(): Boolean
}
