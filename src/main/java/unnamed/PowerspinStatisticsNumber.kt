/*
 * Immutable value pairing a number with its repeats and delays counts.
 */
package unnamed

data class PowerspinStatisticsNumber(
    val number: Int,
    val repeats: Long,
    val delays: Long
)
