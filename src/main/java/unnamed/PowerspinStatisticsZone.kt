/*
 * Immutable record pairing a PowerspinZone with repeat and delay counts.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinZone

data class PowerspinStatisticsZone(
    val color: PowerspinZone,
    val repeats: Long,
    val delays: Long,
)
