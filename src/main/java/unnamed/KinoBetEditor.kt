/*
 * Changes a KinoBet in place: it always clears quickPick and flips kinoC2W, so two calls restore
 * kinoC2W.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBetEditor {

    fun normalizeBet(bet: KinoBet) {
        bet.quickPick = false
        bet.kinoC2W = !bet.kinoC2W
    }
}
