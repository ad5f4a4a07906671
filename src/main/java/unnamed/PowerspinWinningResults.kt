/*
 * Holds a draw's winning values: the drawn numbers, whether the symbol won, and the winning zone
 * and under/over, which are null when absent.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

data class PowerspinWinningResults(
        val numbers:                   List<DrawNumber> = mutableListOf(),
        val powerspinSymbol:           Boolean = false,
        val powerspinWinningZone:      PowerspinZone? = null,
        val powerspinWinningUnderOver: PowerspinUnderOver? = null
)
