/*
 * Holds one placed lottery wager as a value object. It carries the game, coupon type, numbers,
 * systems and columns, cost and payout amounts, and the participating-draw range and status. It
 * also carries game-specific extras such as Kino parity, Powerspin bet instances and Eurojackpot
 * selections.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotColumn
import gr.dorberen.store.domain.game.OpapGame

/**
 * As a data class, its equality, hashCode and copy cover every constructor property. Optional
 * fields default to a normal coupon, no parity, disabled Kino flags and empty lists, and id,
 * barcode, date and isFavorite satisfy WagerWrapperContract.
 */
data class Wager(
    override val id: Int,
    val game: OpapGame,
    val type: KinoCouponType = KinoCouponType.NORMAL,
    val cost: Double,
    val discount: Double,
    override val barcode: String,
    val numbers: List<Int>,
    val systems: List<Int>,
    val columns: List<Int>,
    val parity: KinoParityType? = null,
    val multiplier: Int,
    val consecutiveDraws: Int,
    val kinoBonus: Boolean = false,
    val kinoC2W: Boolean = false,
    val statusType: BetStatusType,
    val taxAmount: Double,
    val winningAmount: Double,
    val grossAmount: Double,
    val pendingDraws: Int,
    override val date: Long,
    val firstParticipatingDraw: Long,
    val firstParticipatingDrawDate: Long,
    val lastParticipatingDraw: Long,
    val lastParticipatingDrawDate: Long,
    val myBetInstances: List<PowerspinMyBetInstance> = emptyList(),
    val eurojackpotSelections: List<EurojackpotColumn> = emptyList(),
    override val isFavorite: Boolean = false
) : WagerWrapperContract {

    /**
     * The multiplier counts halves: 3 gives 1.5 before formatEuroPrefixDouble formats it.
     */
    val multiplierText: String
        get() = (multiplier * 0.5).formatEuroPrefixDouble()
}
