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
        bet: KinoBet?,
        numbersBoard: List<LotteryBall>,
        paritiesBoard: List<KinoBetBase>,
        columnsBoard: List<GameCell>,
    ) {
        // unmark all number spots
        numbersBoard.forEach { it.playedState.value = false }

        // unmark extras
        paritiesBoard.forEach { it.played = false }
        columnsBoard.forEach { it.played = false }

        // mark the bet's picks
        if (bet?.isActive == true) {
            // Marking runs after all boards are cleared, so a null or inactive bet, or an
            // unhandled coupon type, leaves every board unmarked.
            when (bet.coupon?.couponType) {
                // mark the played numbers
                KinoCouponType.NORMAL -> {
                    // Numbers with no matching ball are skipped, and only the first matching ball
                    // is marked.
                    bet.coupon.numbers.forEach { gameNumber ->
                        numbersBoard.find { it.number == gameNumber.number }?.playedState?.value = true
                    }
                }
                // mark selected parity
                KinoCouponType.SIDEBETS_PARITY -> {
                    val parity = bet.coupon.parity
                    paritiesBoard.find { it.parityType == parity?.parityType }?.played = true
                }
                // mark selected columns
                KinoCouponType.SIDEBETS_COLUMNS -> {
                    bet.coupon.columns.forEach { gameColumn ->
                        columnsBoard.find { it.number == gameColumn.number }?.played = true
                    }
                }
                else -> {}
            }
        }
    }
}
