/*
 * Holds one Powerspin bet as entered: the play mode, the quick-pick flag, numbers, zones, symbol
 * and over/under picks, game-type values, and a separate multiplier for each kind of pick.
 */
package unnamed

import gr.dorberen.store.domain.draws.entity.PowerspinUnderOver
import gr.dorberen.store.domain.draws.entity.PowerspinZone

data class PowerspinMyBetInstance(
    val type: PlayMode,
    val quickPick: Boolean,
    val numbers: List<Int>,
    val zones: List<PowerspinZone>,
    val symbol: Boolean,
    val overUnders: List<PowerspinUnderOver>,
    val gameTypeEnabled: Boolean,
    val gameTypeValues: List<Int>,
    val numbersMultiplier: Int,
    val symbolMultiplier: Int,
    val zonesMultiplier: Int,
    val overUnderMultiplier: Int,
)
