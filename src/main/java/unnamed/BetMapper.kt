/*
 * Turns a UI bet with several play instances into one PowerspinBet. Each instance is routed by
 * type into the powerspin, combo2 or combo3 slot, so a second instance of the same type replaces
 * the first, and an instance matching none of these branches changes nothing. After the loop,
 * bet-wide fields are set: quick pick is on if any instance is a quick pick, and consecutive draws
 * are copied straight from the UI model.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.data.powerspin.model.PowerspinComboWheel
import gr.dorberen.store.data.powerspin.model.PowerspinWheel

class BetMapper {
    fun toPowerspinBet(bet: PowerspinMyBetUiModel): PowerspinBet {
        val bet2 = PowerspinBet()
        bet.myBetInstances.forEach { instance ->
            when (instance.type) {
                PlayMode.POWERSPIN -> {
                    val items = instance.gameTypeValues
                    // An empty value list, or one holding only zeros, becomes a fresh state
                    // holding [1]; [0, 0] gives [1], while [0, 2] keeps the instance's own state
                    // object.
                    val wheelItems = if (!items.value.any { it != 0 }) mutableStateOf(listOf(1)) else instance.gameTypeValues
                    // Here and in the next three lines a zero multiplier is read as 1, so 0 gives
                    // 1 and 3 stays 3.
                    val itemSize = if (instance.numbersMultiplier == 0) 1 else instance.numbersMultiplier
                    val itemSize2 = if (instance.symbolMultiplier == 0) 1 else instance.symbolMultiplier
                    val itemSize3 = if (instance.zonesMultiplier == 0) 1 else instance.zonesMultiplier
                    val itemSize4 = if (instance.overUnderMultiplier == 0) 1 else instance.overUnderMultiplier
                    // Entries whose number is null or not a whole integer are dropped, so "7", "x"
                    // and null give [7].
                    val balls = instance.details.numbers.mapNotNull { it.number?.toIntOrNull() }.toMutableList()
                    val isSelected = instance.details.symbol.getSelected()
                    val zone = instance.details.zones.map { it.zone }.toMutableList()
                    val underOver = instance.details.overUnders.map { it.underOver }.toMutableList()
                    bet2.powerspin = PowerspinWheel(1, wheelItems, itemSize, itemSize2, itemSize3, itemSize4, balls, isSelected, zone, underOver)
                }
                PlayMode.COMBO2 -> {
                    val balls2 = instance.details.numbers.mapNotNull { it.number?.toIntOrNull() }.toMutableList()
                    val isSelected2 = instance.details.symbol.getSelected()
                    val zone2 = instance.details.zones.map { it.zone }.toMutableList()
                    val underOver2 = instance.details.overUnders.map { it.underOver }.toMutableList()
                    bet2.combo2 = PowerspinComboWheel(2, balls2, isSelected2, zone2, underOver2)
                    // The bet multiplier is copied only when a combo instance exists; a
                    // powerspin-only bet keeps whatever PowerspinBet starts with.
                    bet2.multiplier = bet.multiplier
                }
                PlayMode.COMBO3 -> {
                    val balls3 = instance.details.numbers.mapNotNull { it.number?.toIntOrNull() }.toMutableList()
                    val isSelected3 = instance.details.symbol.getSelected()
                    val zone3 = instance.details.zones.map { it.zone }.toMutableList()
                    val underOver3 = instance.details.overUnders.map { it.underOver }.toMutableList()
                    bet2.combo3 = PowerspinComboWheel(3, balls3, isSelected3, zone3, underOver3)
                    bet2.multiplier = bet.multiplier
                }
            }
        }
        bet2.quickPick = bet.myBetInstances.any { it.isQuickPick }
        bet2.consecutiveDraws = bet.consecutiveDraws
        return bet2
    }
}
