/*
 * Reports whether a Kino bet's consecutive-draw count is the first or last allowed option.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet

class KinoBetNavigator {
    fun buildNavigationState(bet: KinoBet): ConsecutiveDrawsState {
        // A count missing from the options is treated as index 0, so it reports as the minimum.
        val currentIndex = KinoDrawOptions.consecutiveDrawOptions().indexOf(bet.consecutiveDraws).takeIf { it >= 0 && it < KinoDrawOptions.consecutiveDrawOptions().size } ?: 0
        return ConsecutiveDrawsState(
            consecutiveDraws = bet.consecutiveDraws,
            isMax = currentIndex + 1 >= KinoDrawOptions.consecutiveDrawOptions().size || currentIndex + 1 < 0,
            isMin = currentIndex - 1 >= KinoDrawOptions.consecutiveDrawOptions().size || currentIndex - 1 < 0,
        )
    }
}
