/*
 * Groups the number, symbol, zone and under/over statistics for the Powerspin wheel.
 */
package unnamed

data class PowerspinWheelStatistics(
    val numberStatistics: List<PowerspinStatisticsNumber>,
    val symbolStatistics: PowerspinStatistics,
    val zoneStatistics: ZoneStatistics,
    val underOverStatistics: UnderOverStatistics,
)
