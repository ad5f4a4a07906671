/*
 * Pairs a column number with its repeats and delays counts.
 */
package unnamed

data class KinoColumnStatistics(
    val column: Int,
    val repeats: Int,
    val delays: Int
)
