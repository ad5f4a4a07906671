package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.domain.game.OpapGame

/** The bets lists' names for a played wager (WagerWrapperContract). */
typealias WagerBase = WagerWrapperContract

/**
 * A Eurojackpot wager or saved coupon as a bet row (OpapGamesBetUiItem): its coupon is what a
 * replay or a saved bet places again.
 */
class EurojackpotWagerMapper {

    private fun Wager.createWagerUiItem(betCardUiItem: BetCardUiItem, betDisplayConfig: BetDisplayConfig): OpapGamesBetUiItem {
        // Above 52 draws the cost is a flat 130.0; the discount is added back onto the cost.
        val cost = if (consecutiveDraws > 52) 130.0 else cost + discount
        return OpapGamesBetUiItem(
            id = id,
            barcode = barcode,
            date = date,
            cost = cost,
            stake = cost.formatAmountWithEuro(),
            betStatus = statusType,
            game = game,
            winningStatus = BetStatusMapper.toTicketStatus(statusType),
            consecutiveDraws = consecutiveDraws,
            winningAmount = winningAmount,
            taxAmount = taxAmount,
            grossAmount = grossAmount,
            firstParticipatingDraw = firstParticipatingDraw,
            lastParticipatingDraw = lastParticipatingDraw,
            firstParticipatingDrawDate = firstParticipatingDrawDate,
            lastParticipatingDrawDate = lastParticipatingDrawDate,
            isHistoryBetItem = true,
            isFavorite = mutableStateOf(isFavorite),
            coupon = EurojackpotCoupon(cost = cost, columns = eurojackpotSelections.toMutableList(), consecutiveDraws = consecutiveDraws),
            betCardUiItem = betCardUiItem,
            betFooterUiItem = betDisplayConfig,
        )
    }

    fun mapSavedBet(savedBet: SavedBet, betDisplayConfig: BetDisplayConfig): OpapGamesBetUiItem {
        val coupon = savedBet.bet as EurojackpotCoupon
        val cost = if (coupon.consecutiveDraws > 52) 130.0 else coupon.cost
        return OpapGamesBetUiItem(
            id = savedBet.id,
            cost = cost,
            stake = cost.formatAmountWithEuro(),
            game = OpapGame.EUROJACKPOT,
            consecutiveDraws = coupon.consecutiveDraws,
            hasFavoriteButton = false,
            isFavorite = mutableStateOf(null),
            coupon = coupon,
            betFooterUiItem = betDisplayConfig,
        )
    }

    /** Every wager as a row with a thin bordered card. */
    fun mapWagers(wagers: List<WagerBase>, betDisplayConfig: BetDisplayConfig): List<OpapGamesBetUiItem> =
        wagers.filterIsInstance<Wager>().map {
            it.createWagerUiItem(
                BetCardUiItem(shape = shapeFromDp(Dimensions.size2), borderStroke = BorderStroke(1.dp, Color.LightGray)),
                betDisplayConfig,
            )
        }

    fun mapWager(wager: Wager, betCardUiItem: BetCardUiItem, betDisplayConfig: BetDisplayConfig): OpapGamesBetUiItem =
        wager.createWagerUiItem(betCardUiItem, betDisplayConfig)
}

/** The open Eurojackpot wagers as rows, newest first. */
class EurojackpotOpenBetsMapper(private val eurojackpotMyBetsUiMapper: EurojackpotWagerMapper) {
    fun mapOpenBets(wagers: List<WagerBase>): List<BetHistoryState> =
        eurojackpotMyBetsUiMapper.mapWagers(wagers.sortedByDescending { it.date }, BetDisplayConfig())
            .map { BetHistoryState.Card(it) }
}
