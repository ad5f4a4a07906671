/*
 * Compares strings by their parsed integer value, so 9 precedes 10.
 */
package unnamed

import java.util.Comparator

class NumericStringComparator : Comparator<String> {
    override fun compare(o1: String, o2: String) = o1.toInt() compareTo o2.toInt()
}
