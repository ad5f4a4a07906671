/*
 * Holds two counters, repeats and delays, both defaulting to zero.
 */
package unnamed

data class PowerspinStatisticsSymbol(
    val repeats: Long = 0,
    val delays: Long = 0
)
