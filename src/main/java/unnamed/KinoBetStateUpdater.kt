/*
 * Mutates the given bet in place: clears quick pick and toggles the bonus flag.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBetStateUpdater {

    fun updateBetState(bet: KinoBet) {
        bet.apply {
            quickPick = false
            kinoBonus = !kinoBonus
        }
    }
}
