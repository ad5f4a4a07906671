/*
 * Pairs an optional number string with its zone and a mutable winning flag.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinZone

data class PowerspinBetAreaNumber(
    val number: String? = null,
    val zone: PowerspinZone,
    var isWinning: Boolean = false,
)
