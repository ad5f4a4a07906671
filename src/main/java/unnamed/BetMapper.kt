package unnamed

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.data.powerspin.model.PowerspinComboWheel
import gr.dorberen.store.data.powerspin.model.PowerspinWheel

class BetMapper {
    /**
     * Each instance is routed by popup type to its own setter on the single PowerspinBet.
     */
    fun toPowerspinBet(bet: PowerspinMyBetUiModel): PowerspinBet {
        val bet2 = PowerspinBet()
        bet.instances.forEach { instance ->
            when (instance.popupType) {
                PowerspinMyBetViewModel.PopupType.POWERSPIN -> {
                    val items = instance.numbers
                    // An empty or all-zero number list is replaced by a single 1, so the wheel
                    // never goes out without a nonzero number.
                    val items2 = if (!items.value.any { it != 0 }) mutableStateOf(listOf(1)) else instance.numbers
                    // A zero wheel size is sent as 1; any other size passes through unchanged.
                    val itemSize = if (instance.firstWheelSize == 0) 1 else instance.firstWheelSize
                    val itemSize2 = if (instance.secondWheelSize == 0) 1 else instance.secondWheelSize
                    val itemSize3 = if (instance.thirdWheelSize == 0) 1 else instance.thirdWheelSize
                    val itemSize4 = if (instance.fourthWheelSize == 0) 1 else instance.fourthWheelSize
                    // Ball values that are null or not integers are dropped, not sent as zero.
                    val balls = instance.selection.balls.mapNotNull { it.value?.toIntOrNull() }.toMutableList()
                    val isSelected = instance.selection.symbolSelection.isSelected
                    val zone = instance.selection.zones.map { it.zone }.toMutableList()
                    val underOver = instance.selection.underOvers.map { it.underOver }.toMutableList()
                    bet2.setPowerspin(PowerspinWheel(1, items2, itemSize, itemSize2, itemSize3, itemSize4, balls, isSelected, zone, underOver))
                }
                PowerspinMyBetViewModel.PopupType.COMBO2 -> {
                    val balls2 = instance.selection.balls.mapNotNull { it.value?.toIntOrNull() }.toMutableList()
                    val isSelected2 = instance.selection.symbolSelection.isSelected
                    val zone2 = instance.selection.zones.map { it.zone }.toMutableList()
                    val underOver2 = instance.selection.underOvers.map { it.underOver }.toMutableList()
                    bet2.setCombo2(PowerspinComboWheel(2, balls2, isSelected2, zone2, underOver2))
                    // The multiplier is set only for combo instances; a bet holding only a
                    // POWERSPIN instance never gets it here.
                    bet2.setMultiplier(bet.multiplier)
                }
                PowerspinMyBetViewModel.PopupType.COMBO3 -> {
                    val balls3 = instance.selection.balls.mapNotNull { it.value?.toIntOrNull() }.toMutableList()
                    val isSelected3 = instance.selection.symbolSelection.isSelected
                    val zone3 = instance.selection.zones.map { it.zone }.toMutableList()
                    val underOver3 = instance.selection.underOvers.map { it.underOver }.toMutableList()
                    bet2.setCombo3(PowerspinComboWheel(3, balls3, isSelected3, zone3, underOver3))
                    bet2.setMultiplier(bet.multiplier)
                }
            }
        }
        // True when at least one instance was a quick pick.
        bet2.setQuickPick(bet.instances.any { it.isQuickPick })
        bet2.setConsecutiveDraws(bet.consecutiveDraws)
        return bet2
    }
}
