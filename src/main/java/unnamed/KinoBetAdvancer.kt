/*
 * Advances a Kino bet's consecutive draws to the next listed option, writes it onto the bet, and
 * reports whether that option is the last one.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBetAdvancer {
    fun advanceConsecutiveDraws(bet: KinoBet): ConsecutiveDrawsState {
        val currentIndex: Int =
            KinoDrawOptions.consecutiveDrawOptions().indexOf(bet.consecutiveDraws)
        val nextIndex = currentIndex + 1
        val nextValue: Int =
            (KinoDrawOptions.consecutiveDrawOptions().get(nextIndex) as Int)
        bet.consecutiveDraws = nextValue
        // With four options and nextIndex 2, the check is 3 >= 4, which is false. At nextIndex 3
        // the check is true, so the state reports the last option.
        val isLastConsecutive = nextIndex + 1 >= KinoDrawOptions.consecutiveDrawOptions().size
        return ConsecutiveDrawsState(nextValue, isLastConsecutive, false)
    }
}
