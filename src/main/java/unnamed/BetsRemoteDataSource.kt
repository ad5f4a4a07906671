package unnamed

import kotlinx.coroutines.flow.Flow
import gr.dorberen.store.data.bets.model.RemoteLoyaltyVouchersResponse
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame

interface BetsRemoteDataSource {

    suspend fun syncBets()

    suspend fun cancelGameBets(game: OpapGame)

    suspend fun updateFavorite(id: Int, isFavorite: Boolean)

    suspend fun submitGameBet(game: OpapGame)

    /**
     * Selects bets whose status is in statusTypes, unlike fetchBetsByStatus, which takes statuses
     * to exclude.
     */
    suspend fun fetchBetsByStatusTypes(
        game: OpapGame,
        statusTypes: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>>

    suspend fun fetchBetsForGame(game: OpapGame): Flow<List<WagerWrapperContract>>

    /**
     * count is passed along with the excluded statuses; the result is wrapped in Flow like the
     * other fetches.
     */
    suspend fun fetchBetsByStatus(
        game: OpapGame,
        count: Int,
        excludedStatuses: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>>

    suspend fun findVoucherByBarcode(barcode: String)

    suspend fun fetchPrizeForDraw(game: OpapGame, drawNumber: Long): Flow<List<WagerWrapperContract>>

    suspend fun fetchBetLimit(game: OpapGame): Flow<Long>

    /**
     * Keyed by a raw gameId string rather than OpapGame, and returns a bare Long instead of an
     * Flow.
     */
    suspend fun countActiveBets(
        gameId: String,
        excludedStatuses: List<BetStatusType>
    ): Long

    suspend fun fetchGameDetails(opapGame: OpapGame): Flow<List<SavedBet>>

    suspend fun clearCache()

    suspend fun fetchCountForGame(game: OpapGame, id: Int): Int

    suspend fun fetchLatestTimestamp(): Long

    suspend fun refreshLoyaltyState()

    suspend fun fetchLoyaltyVouchers(types: List<Int>): RemoteLoyaltyVouchersResponse
    suspend fun validateBarcodes(barcodeList: List<String>)
}
