/*
 * Turns stored bet entities into Eurojackpot Wager values, either from a plain list or from a
 * paged stream. Both methods read the same nested wager, board, panel, draw and winnings data
 * field by field, and each passes the board list to BoardListMapper.mapBoards for the per-board
 * selections. An entity's status is required, so entities without one produce no Wager. The class
 * holds no state, so the methods can be called in any order and depend only on their argument.
 */
package unnamed

import androidx.paging.filter
import androidx.paging.map
import androidx.paging.PagingData
import gr.dorberen.store.domain.game.OpapGame
import gr.dorberen.store.framework.db.entity.bet.BetEntity

/**
 * The two methods repeat the same field rules one for one. A change to any default or source path
 * must be made in both, or the paged and list views will show different values for the same
 * entity.
 */
class EurojackpotBetEntityMapper {

    /**
     * Maps fields the same way as mapBets. An entity with a null betStatus is skipped, as in
     * mapBets.
     */
    fun mapEntities(
        betEntityList: PagingData<BetEntity>,
    ): PagingData<Wager> {
        // Only the first board's first panel feeds selections and combinationSelections, so both
        // always hold the same list; every board is mapped in boards. Winning amounts come from
        // the first winningsList entry only. Missing amounts, draw numbers and dates become 0, but
        // multiplier and consecutiveDraws default to 1, so a bet with no wager reads as price 0.0
        // with multiplier 1 and one week. A null isFavorite counts as false.
        return betEntityList.filter { it.betStatus != null }.map { betEntity ->
            Wager(
                id = betEntity.id,
                game = OpapGame.EUROJACKPOT,
                cost = betEntity.bet?.wager?.cost ?: 0.0,
                discount = betEntity.bet?.wager?.discount ?: 0.0,
                barcode = betEntity.barcode ?: "",
                numbers = betEntity.bet?.wager?.boards?.firstOrNull()?.panels?.firstOrNull()?.selection ?: emptyList(),
                systems = betEntity.bet?.wager?.boards?.firstOrNull()?.extendedBetting?.additionalRequested ?: emptyList(),
                columns = betEntity.bet?.wager?.boards?.firstOrNull()?.panels?.firstOrNull()?.selection ?: emptyList(),
                multiplier = betEntity.bet?.wager?.boards?.firstOrNull()?.multipliers ?: 1,
                consecutiveDraws = betEntity.bet?.wager?.participatingDraws?.multipleDraws ?: 1,
                statusType = betEntity.betStatus!!,
                taxAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.tax ?: 0.0,
                winningAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.net ?: 0.0,
                grossAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.gross ?: 0.0,
                pendingDraws = betEntity.bet?.winningsList?.firstOrNull()?.summary?.pending ?: 0,
                date = betEntity.date ?: 0L,
                firstParticipatingDraw = betEntity.bet?.wager?.participatingDraws?.firstDraw ?: 0L,
                firstParticipatingDrawDate = betEntity.bet?.wager?.participatingDraws?.firstDrawTime?.toLong() ?: 0L,
                lastParticipatingDraw = betEntity.bet?.wager?.participatingDraws?.lastDraw ?: 0L,
                lastParticipatingDrawDate = betEntity.bet?.wager?.participatingDraws?.lastDrawTime?.toLong() ?: 0L,
                eurojackpotSelections = BoardListMapper.mapBoards(betEntity.bet?.wager?.boards),
                isFavorite = betEntity.isFavorite == true,
            )
        }
    }

    // Entities without a bet status are skipped.
    fun mapBets(
        betEntityList: List<BetEntity>,
    ): List<Wager> {
        // betStatus?.let yields null when the status is missing, and mapNotNull then drops that
        // entity, so the result can be shorter than the input but keeps its order. For example,
        // three entities where only the middle one lacks a status give two Wagers: the first and
        // the third, in that order. An empty input gives an empty list.
        return betEntityList.mapNotNull { betEntity ->
            betEntity.betStatus?.let {
                // Here it is the status already known to be non-null through ?.let, so statusType
                // needs no !!; in mapEntities the earlier filter gives the same guarantee before
                // its !!. As with numbers, the multiplier and the systems list are taken from the
                // first board only. A bet whose second board carries a different multiplier still
                // reports the first board's value.
                Wager(
                    id = betEntity.id,
                    game = OpapGame.EUROJACKPOT,
                    cost = betEntity.bet?.wager?.cost ?: 0.0,
                    discount = betEntity.bet?.wager?.discount ?: 0.0,
                    barcode = betEntity.barcode ?: "",
                    numbers = betEntity.bet?.wager?.boards?.firstOrNull()?.panels?.firstOrNull()?.selection ?: emptyList(),
                    systems = betEntity.bet?.wager?.boards?.firstOrNull()?.extendedBetting?.additionalRequested ?: emptyList(),
                    columns = betEntity.bet?.wager?.boards?.firstOrNull()?.panels?.firstOrNull()?.selection ?: emptyList(),
                    multiplier = betEntity.bet?.wager?.boards?.firstOrNull()?.multipliers ?: 1,
                    consecutiveDraws = betEntity.bet?.wager?.participatingDraws?.multipleDraws ?: 1,
                    statusType = it,
                    taxAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.tax ?: 0.0,
                    winningAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.net ?: 0.0,
                    grossAmount = betEntity.bet?.winningsList?.firstOrNull()?.totalAmounts?.gross ?: 0.0,
                    pendingDraws = betEntity.bet?.winningsList?.firstOrNull()?.summary?.pending ?: 0,
                    date = betEntity.date ?: 0L,
                    firstParticipatingDraw = betEntity.bet?.wager?.participatingDraws?.firstDraw ?: 0L,
                    firstParticipatingDrawDate = betEntity.bet?.wager?.participatingDraws?.firstDrawTime?.toLong() ?: 0L,
                    lastParticipatingDraw = betEntity.bet?.wager?.participatingDraws?.lastDraw ?: 0L,
                    lastParticipatingDrawDate = betEntity.bet?.wager?.participatingDraws?.lastDrawTime?.toLong() ?: 0L,
                    eurojackpotSelections = BoardListMapper.mapBoards(betEntity.bet?.wager?.boards),
                    isFavorite = betEntity.isFavorite == true,
                )
            }
        }
    }
}
