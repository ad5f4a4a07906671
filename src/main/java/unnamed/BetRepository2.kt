/*
 * Declares the device's store of the player's bets for each OpapGame. It has suspend calls that
 * refresh, save or delete them, and Flow queries by status, favourite flag or draw number that
 * callers collect to get updates. Only fetchGameResults is not suspend, so it hands back its
 * voucher list directly.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow

/**
 * The player's bets kept on this device, refreshed from the wager service, and the loyalty
 * vouchers held for each game.
 */
interface BetRepository2 {
    suspend fun updateLocalBets(game: OpapGame)

    suspend fun saveOpenBets(game: OpapGame)

    suspend fun fetchMissingBets()

    /**
     * Takes a list so that one query can cover a group of statuses at once.
     */
    suspend fun getBetsByStatus(game: OpapGame, statusList: List<BetStatusType>): Flow<List<WagerWrapperContract>>

    suspend fun getFavoriteBets(game: OpapGame): Flow<List<WagerWrapperContract>>

    suspend fun getLiveDrawBets(game: OpapGame, drawNumber: Long): Flow<List<WagerWrapperContract>>

    suspend fun setFavorite(id: Int, isFavorite: Boolean)

    suspend fun getSavedBets(opapGame: OpapGame): Flow<List<SavedBet>>

    suspend fun missingBetsCount(): Long

    suspend fun getWagerWinnings(barcodeList: List<String>)

    suspend fun deleteSavedBet(game: OpapGame, id: Int): Int

    suspend fun deleteAllBets()

    fun fetchGameResults(game: OpapGame): List<LoyaltyVoucher>

    suspend fun clearLoyaltyVouchers()
}
