/*
 * Implements a closed Float range whose containment and emptiness use plain comparisons, so a NaN
 * bound makes it empty.
 */
package unnamed

import kotlin.ranges.ClosedFloatingPointRange

private class ClosedFloatRange(
  override val start: Float,
  override val endInclusive: Float,
) : ClosedFloatingPointRange<Float> {
  override fun lessThanOrEquals(a: Float, b: Float) = a <= b

  override infix operator fun contains(value: Float) = value >= start && value <= endInclusive

  override fun isEmpty() = !(start <= endInclusive)

  /**
   * Any two empty ranges are equal, e.g. 2.0..1.0 and 5.0..0.0, and both hash to -1.
   */
  override fun equals(other: Any?) =
    other is ClosedFloatRange && (isEmpty() && other.isEmpty() ||
            start == other.start && endInclusive == other.endInclusive)

  override fun hashCode() =
    if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

  override fun toString() = "$start..$endInclusive"
}
