/*
 * Pairs optional under and over Powerspin statistics, and either side defaults to null.
 */
package unnamed

data class PowerspinStatisticsUnderOvers (
  val under: PowerspinUnderOverStats? = null,
  val over: PowerspinUnderOverStats? = null
)
