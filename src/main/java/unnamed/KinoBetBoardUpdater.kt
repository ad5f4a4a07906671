package unnamed

import gr.dorberen.store.domain.bets.entity.KinoCouponType

/**
 * Resets every board before marking, so the boards only ever show the picks of the bet passed in.
 */
class KinoBetBoardUpdater {
    // =================================================================
    // apply bet to selections
    // ------------------------
    /**
     * Clears all boards and marks the player's picks
     */
    fun applyBetToBoards(
        bet: BetListItem?,
        numbersBoard: List<LiveDrawNumberItem>,
        paritiesBoard: List<KinoBallItem>,
        columnsBoard: List<GameCell>,
    ) {
        // unmark all number spots
        numbersBoard.forEach { it.playedState.value = false }

        // unmark extras
        paritiesBoard.forEach { it.isPlayed = false }
        columnsBoard.forEach { it.isPlayed = false }

        // mark the bet's picks
        if (bet?.isSelected == true) {
            // Marking runs after all boards are cleared, so a null or inactive bet, or an
            // unhandled coupon type, leaves every board unmarked.
            when (bet.betArea?.type) {
                // mark the played numbers
                KinoCouponType.NORMAL -> {
                    // Numbers with no matching ball are skipped, and only the first matching ball
                    // is marked.
                    bet.betArea?.numbers?.forEach { gameNumber ->
                        numbersBoard.find { it.number == gameNumber.number }?.playedState?.value = true
                    }
                }
                // mark selected parity
                KinoCouponType.SIDEBETS_PARITY -> {
                    val parity = bet.betArea?.parity
                    paritiesBoard.find { it.parityType == parity?.parityType }?.isPlayed = true
                }
                // mark selected columns
                KinoCouponType.SIDEBETS_COLUMNS -> {
                    bet.betArea?.columns?.forEach { gameColumn ->
                        columnsBoard.find { it.number == gameColumn.number }?.isPlayed = true
                    }
                }
                else -> {}
            }
        }
    }
}
