package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBetDrawsReducer {
    /**
     * Moves to the option just before the current one and writes it back into bet.
     */
    fun reduceDraws(bet: KinoBet): BetDrawsState {
        // bet.consecutiveDraws must be one of these options, and not the first.
        val drawOptions = KinoDrawOptions.consecutiveDrawCounts()
        val currentIndex = drawOptions.indexOf(bet.consecutiveDraws)
        val previousIndex = currentIndex - 1

        val newDrawCount = drawOptions[previousIndex]

        bet.consecutiveDraws = newDrawCount

        return BetDrawsState(
            consecutiveDraws = newDrawCount,
            enableIncrement = false,
            enableDecrement = (currentIndex - 2) < 0
        )
    }
}
