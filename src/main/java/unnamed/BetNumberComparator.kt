/*
 * Orders bet-area numbers by their integer value; text that isn't a number sorts first, and a null
 * number throws.
 */
package unnamed

import java.util.Comparator

internal class BetNumberComparator : Comparator<PowerspinBetAreaNumber> {
    override fun compare(first: PowerspinBetAreaNumber, second: PowerspinBetAreaNumber): Int = compareValues(
        first.number!!.toIntOrNull(),
        second.number!!.toIntOrNull()
    )
}
