/*
 * Holds counts for one number: repeats and delays, plus mutable bonus counts starting at zero.
 */
package unnamed

data class KinoStatisticsNumber(
    val sign: Int,
    val repeats: Long,
    val delays: Long,
    var bonusRepeats: Long = 0,
    var bonusDelays: Long = 0,
)
