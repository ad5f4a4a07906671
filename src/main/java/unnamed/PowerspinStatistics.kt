/*
 * Holds Powerspin statistics: one under/over entry per value and one zone entry per zone, each
 * with an occurrence and a delay that default to zero.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

/** How often a Powerspin side bet won (occurrences) and how many draws since (delay). */
data class PowerspinStatistics(val occurrence: Long = 0, val delay: Long = 0)

data class PowerspinUnderOverStats(val value: PowerspinUnderOver, val occurrence: Long = 0, val delay: Long = 0)

/**
 * Each side starts at zero with its value fixed, so UnderOverStatistics() still names UNDER and
 * OVER.
 */
data class UnderOverStatistics(
    val under: PowerspinUnderOverStats = PowerspinUnderOverStats(PowerspinUnderOver.UNDER),
    val over: PowerspinUnderOverStats = PowerspinUnderOverStats(PowerspinUnderOver.OVER),
)

data class ZoneStats(val value: PowerspinZone, val occurrence: Long = 0, val delay: Long = 0)

/**
 * By default all three zones are present, each with zero counts.
 */
data class ZoneStatistics(
    val red: ZoneStats = ZoneStats(PowerspinZone.RED),
    val green: ZoneStats = ZoneStats(PowerspinZone.GREEN),
    val blue: ZoneStats = ZoneStats(PowerspinZone.BLUE),
)
