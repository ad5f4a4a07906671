/*
 * Groups three optional statistics zones, red, green and blue, all null by default.
 */
package unnamed

data class PowerspinStatisticsZones(
    val red: PowerspinStatisticsZone? = null,
    val green: PowerspinStatisticsZone? = null,
    val blue: PowerspinStatisticsZone? = null
)
