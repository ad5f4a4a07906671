package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow

/**
 * Every data call is forwarded unchanged to dataSource; only the voucher methods also use the
 * mapper and the two broadcasts.
 */
class BetsRepository(
    private val dataSource: BetRepository3,
    private val loyaltyVouchersMapper: LoyaltyVouchersMapper,
    private val loyaltyVouchersBroadcast: LoyaltyVouchersBroadcast,
    private val loyaltyRewardsBroadcast: LoyaltyRewardsBroadcast
) : BetRepository2 {
    override suspend fun fetchCountForGame(game: OpapGame, id: Int): Int {
        return dataSource.fetchCountForGame(game, id)
    }

    override suspend fun fetchBetLimit(game: OpapGame): Flow<Long> {
        return dataSource.fetchBetLimit(game)
    }

    override suspend fun fetchPrizeForDraw(game: OpapGame, drawNumber: Long): Flow<List<WagerWrapperContract>> {
        return dataSource.fetchPrizeForDraw(game, drawNumber)
    }

    override suspend fun refreshLoyaltyState() {
        dataSource.refreshLoyaltyState()
    }

    override suspend fun cancelGameBets(game: OpapGame) {
        dataSource.cancelGameBets(game)
    }

    override suspend fun validateBarcodes(barcodeList: List<String>) {
        dataSource.validateBarcodes(barcodeList)
    }

    override suspend fun fetchBetsByStatus(
        game: OpapGame,
        count: Int,
        excludedStatuses: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>> {
        return dataSource.fetchBetsByStatus(
            game,
            count,
            excludedStatuses
        )
    }

    override suspend fun updateFavorite(id: Int, isFavorite: Boolean) {
        dataSource.updateFavorite(id = id, isFavorite = isFavorite)
    }

    override suspend fun fetchGameDetails(opapGame: OpapGame): Flow<List<SavedBetItem>> {
        return dataSource.fetchGameDetails(opapGame)
    }

    override suspend fun submitGameBet(game: OpapGame) {
        dataSource.submitGameBet(game)
    }

    override suspend fun clearCache() {
        dataSource.clearCache()
    }

    override suspend fun fetchBetsForGame(game: OpapGame): Flow<List<WagerWrapperContract>> {
        return dataSource.fetchBetsForGame(game)
    }

    override suspend fun fetchLatestTimestamp(): Long {
        return dataSource.fetchLatestTimestamp()
    }

    override suspend fun syncBets() {
        dataSource.syncBets()
    }

    override suspend fun findVoucherByBarcode(barcode: String) {
        dataSource.findVoucherByBarcode(barcode)
    }

    override suspend fun countActiveBets(gameId: String, excludedStatuses: List<BetStatusType>): Long {
        return dataSource.countActiveBets(gameId, excludedStatuses)
    }

    override suspend fun fetchBetsByStatusTypes(
        game: OpapGame,
        statusTypes: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>> {
        return dataSource.fetchBetsByStatusTypes(game, statusTypes)
    }

    /**
     * Returns the vouchers last emitted for the game without fetching. Games with no flow here,
     * SPORTS_BETTING included, always get an empty list.
     */
    override fun getVouchers(game: OpapGame): List<LoyaltyVoucher> {
        return when (game) {
            OpapGame.KINO -> loyaltyVouchersBroadcast.kinoVouchersFlow.value
            OpapGame.POWERSPIN -> loyaltyVouchersBroadcast.powerspinVouchersFlow.value
            OpapGame.EUROJACKPOT -> loyaltyVouchersBroadcast.eurojackpotVouchersFlow.value
            OpapGame.FIREBLAZE -> loyaltyVouchersBroadcast.fireblazeVouchersFlow.value
            else -> emptyList()
        }
    }

    override suspend fun getLoyaltyVouchers(game: OpapGame) {
        // Each game maps to fixed confirmation ids. Any other game sends an empty list to
        // fetchLoyaltyVouchers.
        val confirmationIds = when (game) {
            OpapGame.KINO -> listOf(1, 3)
            OpapGame.POWERSPIN -> listOf(14)
            OpapGame.SPORTS_BETTING -> listOf(4, 5, 6)
            OpapGame.EUROJACKPOT -> listOf(17)
            OpapGame.FIREBLAZE -> listOf(18)
            else -> emptyList()
        }
        val response = dataSource.fetchLoyaltyVouchers(confirmationIds)
        // Reads the rewards value held at call time, so vouchers map against whatever rewards were
        // last emitted.
        val rewards = loyaltyRewardsBroadcast.rewardsFlow.value
        val vouchers = loyaltyVouchersMapper.map(response, rewards)
        // The result goes only to the broadcast for this game. getVouchers then reads it back from
        // that game's flow.
        loyaltyVouchersBroadcast.emitGameVouchers(game, vouchers)
    }

    override suspend fun clearVouchers() {
        loyaltyVouchersBroadcast.clearVouchers()
    }
}
