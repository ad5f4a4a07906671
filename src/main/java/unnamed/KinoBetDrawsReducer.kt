/*
 * Moves a Kino bet's consecutive draw count back to the previous option, writes it to the bet, and
 * reports the new state.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBetDrawsReducer {
    fun reduceDraws(bet: KinoBet): ConsecutiveDrawsState {
        val drawOptions = KinoDrawOptions.consecutiveDrawOptions()
        val currentIndex = drawOptions.indexOf(bet.consecutiveDraws)
        val previousIndex = currentIndex - 1

        // The current count must sit at index 1 or later, or this lookup index is negative.
        val newDrawCount = drawOptions[previousIndex]

        bet.consecutiveDraws = newDrawCount

        return ConsecutiveDrawsState(
            consecutiveDraws = newDrawCount,
            isMax = false,
            isMin = (currentIndex - 2) < 0
        )
    }
}
