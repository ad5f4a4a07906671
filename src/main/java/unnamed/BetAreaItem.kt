/*
 * Holds one bet's coupon, draw, amount and status data, and decides whether the bet can be acted
 * on. isEligibleForAction combines a barcode length check with a status check.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.KinoCouponType

data class BetAreaItem(
    val id: Int,
    val date: Long,
    val type: KinoCouponType,
    var numbers: List<GameCell>,
    val system: List<Int>,
    val kinoBonus: Boolean,
    val kinoC2W: Boolean,
    var parity: KinoBallItem?,
    var columns: List<GameCell>,
    val barcode: String?,
    val consecutiveDraws: Int,
    val stake: GameCell,
    var betStatus: BetStatusType?,
    val gameType: GameCell,
    val winningStatus: TicketStatus2?,
    val taxAmount: Double?,
    val winningAmount: Double?,
    val grossAmount: Double?,
    val pendingDraws: Int,
    val firstParticipatingDraw: Long?,
    val firstParticipatingDrawDate: Long?,
    val lastParticipatingDraw: Long?,
    val lastParticipatingDrawDate: Long?,
    val cost: Double
) {

    /**
     * True for the three winning statuses that need authorization, cannot be paid, or need a
     * claim. A null status matches none of them.
     */
    private fun isWinningActionRequired() = betStatus == BetStatusType.WINNING_NEEDS_AUTH ||
            betStatus == BetStatusType.WINNING_CANNOT_PAY || betStatus == BetStatusType.WINNING_NEEDS_CLAIM

    /**
     * A null barcode fails this check, as does any barcode whose length is not exactly 57.
     */
    private fun isBarcodeValid(): Boolean = this.barcode.orEmpty().length == 57

    /**
     * A bet with a valid barcode and a null betStatus counts as eligible.
     */
    fun isEligibleForAction(): Boolean {
        return isBarcodeValid() && !isWinningActionRequired()
    }

    companion object
}
