/*
 * Groups a nullable draw count with three nullable wheel statistics; toString prints the name
 * without the 2.
 */
package unnamed

data class PowerspinStatistics2(
  val drawCount: Long?,
  val powerspin: PowerspinWheelStatistics?,
  val combo2: PowerspinWheelStatistics?,
  val combo3: PowerspinWheelStatistics?,
) {
  override fun toString(): String =
    "PowerspinStatistics(drawCount=$drawCount, powerspin=$powerspin, combo2=$combo2, combo3=$combo3)"
}
