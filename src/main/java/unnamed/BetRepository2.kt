package unnamed

import gr.dorberen.store.domain.game.OpapGame

/**
 * The player's bets kept on this device, refreshed from the wager service.
 */
interface BetRepository2 {
    suspend fun updateLocalBets(game: OpapGame)

    suspend fun deleteSavedBet(game: OpapGame, id: Int): Int

    suspend fun deleteAllBets()

    suspend fun setFavorite(id: Int, isFavorite: Boolean)

    suspend fun missingBetsCount(): Long

    suspend fun getWagerWinnings(barcodeList: List<String>)
}
