package unnamed

import androidx.compose.runtime.mutableStateOf
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.data.fireblaze.model.FireblazeWagerWrapper
import gr.dorberen.store.domain.game.OpapGame

/** The Fireblaze bets' history mapper under the name the bets view model holds it by. */
typealias BetHistoryMapper = FireblazeBetHistoryMapper

/**
 * The Fireblaze bets' UI mapper: a played wager or a saved one as a bet row (OpapGamesBetUiItem),
 * its wager the coupon a replay or a saved bet places again.
 */
class BetsUiMapper {
    fun map(item: FireblazeWagerWrapper): OpapGamesBetUiItem {
        val wager = item.wager
        val cost = (wager.cost ?: 0.0) + (wager.discount ?: 0.0)
        return OpapGamesBetUiItem(
            id = item.id,
            barcode = item.barcode,
            date = item.date ?: 0L,
            cost = cost,
            stake = cost.formatAmountWithEuro(),
            betStatus = item.status,
            game = OpapGame.FIREBLAZE,
            winningStatus = BetStatusMapper.toTicketStatus(item.status),
            consecutiveDraws = wager.participatingDraws?.multipleDraws ?: 1,
            winningAmount = wager.amounts?.net ?: 0.0,
            taxAmount = wager.amounts?.tax ?: 0.0,
            grossAmount = wager.amounts?.gross ?: 0.0,
            firstParticipatingDraw = wager.participatingDraws?.firstParticipatingDraw ?: 0L,
            lastParticipatingDraw = wager.participatingDraws?.lastParticipatingDraw ?: 0L,
            isHistoryBetItem = true,
            isFavorite = mutableStateOf(item.isFavorite),
            coupon = wager,
        )
    }

    fun map(savedBet: SavedBet): OpapGamesBetUiItem {
        val wager = savedBet.bet as FireblazeWager
        return OpapGamesBetUiItem(
            id = savedBet.id,
            cost = wager.cost ?: 0.0,
            stake = (wager.cost ?: 0.0).formatAmountWithEuro(),
            game = OpapGame.FIREBLAZE,
            consecutiveDraws = wager.participatingDraws?.multipleDraws ?: 1,
            hasFavoriteButton = false,
            isFavorite = mutableStateOf(null),
            coupon = wager,
        )
    }

    fun mapBets(bets: List<WagerWrapperContract>): List<OpapGamesBetUiItem> =
        bets.filterIsInstance<FireblazeWagerWrapper>().map(::map)
}

/** The open Fireblaze wagers as rows, newest first. */
class FireblazeOpenBetsMapper(private val fireblazeBetsUiMapper: BetsUiMapper) {
    fun map(bets: List<WagerWrapperContract>): List<BetHistoryState> =
        fireblazeBetsUiMapper.mapBets(bets.sortedByDescending { it.date }).map { BetHistoryState.Card(it) }
}
