/*
 * Sorts bounds-and-items pairs by ascending top edge of their bounds, breaking ties by ascending
 * left edge.
 */
package unnamed

import java.util.Comparator

private object PairComparator : Comparator<Tuple2<Bounds, List<BoundedItem>>> {
    override fun compare(a: Tuple2<Bounds, List<BoundedItem>>, b: Tuple2<Bounds, List<BoundedItem>>): Int {
        val yCompare = a.first.top.compareTo(b.first.top)
        if (yCompare != 0) return yCompare

        return a.first.left.compareTo(b.first.left)
    }
}
