/*
 * Gives callers one repository for bet data and loyalty vouchers. Nearly every bet method passes
 * its arguments to BetsRemoteDataSource and returns that call's value or flow unchanged, with no
 * caching or mapping. Loyalty vouchers follow a separate path. getLoyaltyVouchers fetches them,
 * maps them against the current rewards and pushes them into LoyaltyVouchersBroadcast.
 * fetchGameResults and clearLoyaltyVouchers then read or reset that shared broadcast state.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow

class BetsRepository(
    private val dataSource: BetsRemoteDataSource,
    private val loyaltyVouchersMapper: LoyaltyVouchersMapper,
    private val loyaltyVouchersBroadcast: LoyaltyVouchersBroadcast,
    private val loyaltyRewardsBroadcast: LoyaltyRewardsBroadcast
) : BetRepository2 {
    override suspend fun deleteSavedBet(game: OpapGame, id: Int): Int {
        return dataSource.deleteSavedBet(game, id)
    }

    /**
     * Returns the data source's getWinningBetsCount flow for the game as is.
     */
    suspend fun fetchBetLimit(game: OpapGame): Flow<Long> {
        return dataSource.getWinningBetsCount(game)
    }

    override suspend fun getLiveDrawBets(game: OpapGame, drawNumber: Long): Flow<List<WagerWrapperContract>> {
        return dataSource.getLiveDrawBets(game, drawNumber)
    }

    suspend fun deleteAllSavedBets() {
        dataSource.deleteAllSavedBets()
    }

    override suspend fun updateLocalBets(game: OpapGame) {
        dataSource.updateLocalBets(game)
    }

    override suspend fun getWagerWinnings(barcodeList: List<String>) {
        dataSource.getWagerWinnings(barcodeList)
    }

    suspend fun fetchBetsByStatus(
        game: OpapGame,
        count: Int,
        excludedStatuses: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>> {
        return dataSource.getLatestBets(
            game,
            count,
            excludedStatuses
        )
    }

    override suspend fun setFavorite(id: Int, isFavorite: Boolean) {
        dataSource.toggleFavoriteBet(id = id, isFavorite = isFavorite)
    }

    override suspend fun getSavedBets(opapGame: OpapGame): Flow<List<SavedBet>> {
        return dataSource.getSavedBets(opapGame)
    }

    override suspend fun saveOpenBets(game: OpapGame) {
        dataSource.getAndSaveOpenBets(game)
    }

    override suspend fun deleteAllBets() {
        dataSource.deleteAllBets()
    }

    override suspend fun getFavoriteBets(game: OpapGame): Flow<List<WagerWrapperContract>> {
        return dataSource.getFavoriteBetsByGame(game)
    }

    override suspend fun missingBetsCount(): Long {
        return dataSource.getMissingBetsCount()
    }

    override suspend fun fetchMissingBets() {
        dataSource.retrieveMissingBets()
    }

    /**
     * Only passes the barcode to updateLocalBet and returns nothing.
     */
    suspend fun findVoucherByBarcode(barcode: String) {
        dataSource.updateLocalBet(barcode)
    }

    /**
     * Takes a raw game id string instead of an OpapGame, unlike the other methods.
     */
    suspend fun countActiveBets(gameId: String, excludedStatuses: List<BetStatusType>): Long {
        return dataSource.getLatestBetsCount(gameId, excludedStatuses)
    }

    override suspend fun getBetsByStatus(
        game: OpapGame,
        statusTypes: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>> {
        return dataSource.getBetsByStatus(game, statusTypes)
    }

    /**
     * This is a non-suspending snapshot that reads the current value of the game's voucher flow.
     * Games with no flow here, SPORTS_BETTING among them, get an empty list.
     */
    override fun fetchGameResults(game: OpapGame): List<LoyaltyVoucher> {
        return when (game) {
            OpapGame.KINO -> loyaltyVouchersBroadcast.kinoVouchersFlow.value
            OpapGame.POWERSPIN -> loyaltyVouchersBroadcast.powerspinVouchersFlow.value
            OpapGame.EUROJACKPOT -> loyaltyVouchersBroadcast.eurojackpotVouchersFlow.value
            OpapGame.FIREBLAZE -> loyaltyVouchersBroadcast.fireblazeVouchersFlow.value
            else -> emptyList()
        }
    }

    suspend fun getLoyaltyVouchers(game: OpapGame) {
        // Each supported game maps to a fixed list of confirmation ids. Any other game sends an
        // empty list to the data source.
        val confirmationIds = when (game) {
            OpapGame.KINO -> listOf(1, 3)
            OpapGame.POWERSPIN -> listOf(14)
            OpapGame.SPORTS_BETTING -> listOf(4, 5, 6)
            OpapGame.EUROJACKPOT -> listOf(17)
            OpapGame.FIREBLAZE -> listOf(18)
            else -> emptyList()
        }
        val response = dataSource.getLoyaltyVouchers(confirmationIds)
        // The rewards value is read once, at call time, so the mapping uses whatever rewards are
        // present now. Rewards that arrive later need another call before they show up in the
        // vouchers.
        val rewards = loyaltyRewardsBroadcast.rewardsFlow.value
        val vouchers = loyaltyVouchersMapper.map(response, rewards)
        // Hands the mapped list to the broadcast under this game, and fetchGameResults reads the
        // broadcast's per-game flows.
        loyaltyVouchersBroadcast.emitGameVouchers(game, vouchers)
    }

    /**
     * Resets only the broadcast's vouchers and leaves bet data in the data source untouched.
     */
    override suspend fun clearLoyaltyVouchers() {
        loyaltyVouchersBroadcast.clearVouchers()
    }
}
