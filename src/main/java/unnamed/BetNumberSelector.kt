/*
 * Applies one number pick or unpick to a KinoBet, clears any C2W, bonus or system choice that the
 * new count no longer allows, and marks the bet as not a quick pick.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class BetNumberSelector {

    // Handles logic for updating the bet's numbers and system state.
    fun updateNumberSelection(bet: KinoBet, isSelected: Boolean, number: Int) {
        if (isSelected) {
            bet.numbers.add(number)
            if (!bet.isC2WApplicable()) {
                bet.kinoC2W = false
            }
        } else {
            bet.numbers.remove(number)
            if (bet.numbers.size == 1) {
                bet.kinoC2W = false
            }
            if (bet.numbers.isEmpty()) {
                bet.kinoBonus = false
            }
            // For example, going from 5 to 4 numbers removes system 4.
            if (bet.systems.contains(bet.numbers.size)) {
                bet.systems.remove(bet.numbers.size)
            }
        }

        bet.quickPick = false

        bet.numbers.sort()
        bet.systems.sort()
    }
}
