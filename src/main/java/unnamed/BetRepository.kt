package unnamed

import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions
import gr.dorberen.store.domain.game.OpapGame

/**
 * Bets made on this device before they are placed: the saved coupons, and placing a coupon.
 */
interface BetRepository {
    suspend fun deleteAll()

    suspend fun saveBet(coupon: BetSlip)

    suspend fun placeBet(opapGame: OpapGame, iSecure: ISecure, coupon: BetSlip, options: PlaceBetOptions?): WagerDetails
}
