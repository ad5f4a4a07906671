/*
 * Resets a Kino bet to a quick pick of distinct, sorted random numbers from 1 to 80.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoQuickPicker {
    fun applyQuickPick(bet: KinoBet, selectedGameType: Int?) {
        bet.quickPick = true
        bet.systems.clear()
        bet.numbers.clear()

        // With no selected game type, the count comes from KinoRules.range() when kinoC2W is set,
        // or else from 1 to 12.
        val count = selectedGameType ?: if (bet.kinoC2W) KinoRules.range().random() else (1..12).random()
        bet.numbers = (1..80).shuffled().subList(0, count).sorted().toMutableList()
    }
}
