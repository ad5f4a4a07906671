/*
 * Collects index ranges and reports the smallest start and largest end among them. Intervals are
 * compared by value, so remove drops an interval equal to the one passed.
 */
package unnamed

import androidx.compose.runtime.collection.mutableVectorOf

public class IntervalList {
  private val intervals = mutableVectorOf<Interval>()

  public fun addInterval(start: Int, end: Int): Interval {
    val interval = Interval(start, end)
    intervals.add(interval)
    return interval
  }

  public fun remove(interval: Interval) {
    intervals.remove(interval)
  }

  public fun isNotEmpty(): Boolean = intervals.size != 0

  /**
   * first() throws on an empty list, so callers check isNotEmpty before calling this or minStart.
   */
  public fun maxEnd(): Int {
    var max = intervals.first().end
    intervals.forEach { interval ->
      if (interval.end > max) {
        max = interval.end
      }
    }
    return max
  }

  public fun minStart(): Int {
    var min = intervals.first().start
    intervals.forEach { interval ->
      if (interval.start < min) {
        min = interval.start
      }
    }
    check(min >= 0) { "negative minIndex" }
    return min
  }

  public class Interval(public val start: Int, public val end: Int) {

    init {
      check(start >= 0) { "negative start index" }
      // Equal start and end are allowed, so Interval(3, 3) is valid, while Interval(4, 3) fails.
      check(end >= start) { "end index greater than start" }
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Interval) {
        return false
      }
      if (start != other.start) {
        return false
      }
      return end == other.end
    }

    /**
     * For example, Interval(2, 5) hashes to 2 * 31 + 5 = 67.
     */
    override fun hashCode(): Int = start.hashCode() * 31 + end.hashCode()

    override fun toString(): String = "Interval(start=$start, end=$end)"
  }
}
