package unnamed

/**
 * A comparator implementation that uses the natural ordering of its elements.
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        return a.compareTo(b)
    }

    /**
     * Returns the shared ReverseOrderComparator object rather than wrapping this comparator.
     */
    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator
    }
}
