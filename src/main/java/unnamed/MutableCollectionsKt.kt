package unnamed

import java.util.Collections
import java.util.SortedSet
import java.util.TreeSet

/**
 * Reverses elements in the list in-place.
 */
public fun <T> MutableList<T>.reverse(): Unit {
    Collections.reverse(this)
}

/**
 * Returns a [SortedSet] of all elements.
 */
public fun <T : Comparable<T>> Iterable<T>.toSortedSet(): SortedSet<T> {
    // TreeSet keeps one element per compareTo-equal group, so duplicates collapse.
    return toCollection(TreeSet<T>())
}
