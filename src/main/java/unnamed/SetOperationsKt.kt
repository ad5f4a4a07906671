/*
 * Builds new LinkedHashSet results for removing elements from a set or adding them to it. The
 * input set is left untouched, its iteration order is kept, and added elements go at the end.
 */
package unnamed

import java.util.LinkedHashSet

internal open class SetOperationsKt : SetsBase() {
    companion object {
        @JvmStatic
        fun <T> minusAll(set: Set<T>, elements: Iterable<T>): Set<T> {
            // The elements are gathered once into a collection; if there are none, set is just
            // converted through IterableUtils.toSet.
            val other: Collection<T> = CollectionHelpers.toCollection(elements)
            if (other.isEmpty()) {
                return IterableUtils.toSet(set)
            }
            // If other is a Set, each element of set is kept when other lacks it; otherwise set is
            // copied and removeAll strips every match. Example: {1,2,3} minus [2,2,4] gives {1,3}.
            if (other is Set<*>) {
                val subtract = LinkedHashSet<T>()
                for (e in set) {
                    if (!other.contains(e)) {
                        subtract.add(e)
                    }
                }
                return subtract
            }
            val subtract = LinkedHashSet<T>(set)
            subtract.removeAll(other)
            return subtract
        }

        @JvmStatic
        fun <T> minusElement(set: Set<T>, obj: T): Set<T> {
            // The capacity covers the whole set, since at most one element is dropped.
            val linkedHashSet = LinkedHashSet<T>(CapacityUtils.mapCapacity(set.size))
            var removed = false
            for (e in set) {
                var keep = true
                // Only the first matching element is left out
                if (!removed && e == obj) {
                    removed = true
                    keep = false
                }
                if (keep) {
                    linkedHashSet.add(e)
                }
            }
            return linkedHashSet
        }

        @JvmStatic
        fun <T> plusAll(set: Set<T>, elements: Iterable<T>): Set<T> {
            // The capacity is the set size plus the element count when that count is known, else
            // double the set size. A 3-element set plus a 5-element list gives 8; plus an iterable
            // of unknown size it gives 6.
            val size: Int? = CollectionSizes.sizeOrNull(elements)
            val capacity = if (size != null) {
                set.size + size
            } else {
                set.size * 2
            }
            val linkedHashSet = LinkedHashSet<T>(CapacityUtils.mapCapacity(capacity))
            linkedHashSet.addAll(set)
            CollectionHelpers.addAll(linkedHashSet, elements)
            return linkedHashSet
        }

        @JvmStatic
        fun <T> plusElement(set: Set<T>, obj: T): Set<T> {
            val linkedHashSet = LinkedHashSet<T>(CapacityUtils.mapCapacity(set.size + 1))
            linkedHashSet.addAll(set)
            linkedHashSet.add(obj)
            return linkedHashSet
        }
    }
}
