/*
 * Pairs a Powerspin under/over result with its repeat and delay counts.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver

data class PowerspinStatisticsUnderOver(
    val underOver: PowerspinUnderOver,
    val repeats: Long,
    val delays: Long,
)
