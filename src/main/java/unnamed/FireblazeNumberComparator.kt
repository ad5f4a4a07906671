/*
 * Orders draw numbers by their integer value, with a null value sorting first.
 */
package unnamed

import java.util.Comparator

class FireblazeNumberComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) =
        compareValues((o1 as DrawNumber).value?.toInt(), (o2 as DrawNumber).value?.toInt())
}
