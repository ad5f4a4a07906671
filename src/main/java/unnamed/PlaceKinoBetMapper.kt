/*
 * Maps a Kino bet's coupon type and flags to a bet type code and a selection. It wraps them in one
 * board inside a wager for the bet's consecutive draws.
 */
package unnamed

import gr.dorberen.store.data.betting.model.KinoBoard
import gr.dorberen.store.data.betting.model.KinoDraws
import gr.dorberen.store.data.betting.model.KinoExtendedBetting
import gr.dorberen.store.data.betting.model.KinoPanel
import gr.dorberen.store.data.betting.model.KinoWager
import gr.dorberen.store.data.betting.model.PlaceKinoBetRequest
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import gr.dorberen.store.domain.bets.entity.KinoParityType
import gr.dorberen.store.domain.betting.play.entity.PlaceBetOptions

/**
 * Builds the place-bet request for one KinoBet: one board whose bet type BetEntityMapper reads
 * back (bonus 2, C2W 24, both 25; parity 3-5; columns 6), the systems as additional requests.
 */
class PlaceKinoBetMapper(
    private val placeBetPromotionInfoConverter: PlaceBetPromotionInfoConverter
) {
    fun map(iSecure: List<Long>?, bet: KinoBet, retailerId: Int, options: PlaceBetOptions?): PlaceKinoBetRequest {
        // This when covers all three coupon types as an expression, so adding a new type fails to
        // compile here.
        val betType = when (bet.kinoCouponType) {
            KinoCouponType.NORMAL -> when {
                // The combined case is checked first. If it were tested later, a bet with both
                // bonus and C2W would match the C2W-only branch and get 24 instead of 25.
                bet.kinoBonus && bet.kinoC2W -> 25
                bet.kinoC2W -> 24
                bet.kinoBonus -> KinoBetType.KINO_BONUS_BET.code
                else -> KinoBetType.KINO_NORMAL_BET.code
            }
            // ODDS and EVENS have their own codes, and any other parity value falls through to the
            // draws code.
            KinoCouponType.SIDEBETS_PARITY -> when (bet.parity) {
                KinoParityType.ODDS -> KinoBetType.KINO_PARITY_ODDS_BET.code
                KinoParityType.EVENS -> KinoBetType.KINO_PARITY_EVENS_BET.code
                else -> KinoBetType.KINO_PARITY_DRAWS_BET.code
            }
            KinoCouponType.SIDEBETS_COLUMNS -> KinoBetType.KINO_COLUMNS_BET.code
        }
        val selection = when (bet.kinoCouponType) {
            // Normal bets send their numbers and column bets their columns, while parity bets send
            // no selection.
            KinoCouponType.NORMAL -> bet.numbers.toList()
            KinoCouponType.SIDEBETS_COLUMNS -> bet.columns.toList()
            KinoCouponType.SIDEBETS_PARITY -> emptyList()
        }
        // requested is never below 1: an empty parity selection still reports 1, while six numbers
        // report 6. extendedBetting is null unless the bet has systems.
        val board = KinoBoard(
            betType = betType,
            multipliers = bet.multiplier,
            panels = listOf(KinoPanel(requested = selection.size.coerceAtLeast(1), selection = selection)),
            quickPick = bet.quickPick,
            extendedBetting = bet.systems.takeIf { it.isNotEmpty() }?.let { KinoExtendedBetting(it.toList()) },
        )
        // A null iSecure becomes an empty list.
        return PlaceKinoBetRequest(
            retailerId = retailerId,
            isecure = iSecure.orEmpty(),
            wager = KinoWager(boards = listOf(board), participatingDraws = KinoDraws(bet.consecutiveDraws)),
            promotionInfo = placeBetPromotionInfoConverter.convert(options),
        )
    }
}
