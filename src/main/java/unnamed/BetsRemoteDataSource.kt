package unnamed

import kotlinx.coroutines.flow.Flow
import gr.dorberen.store.data.bets.model.RemoteLoyaltyVouchersResponse
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.bets.entity.ISecure
import gr.dorberen.store.domain.game.OpapGame

interface BetsRemoteDataSource {

    suspend fun retrieveMissingBets()

    suspend fun updateLocalBets(game: OpapGame)

    suspend fun toggleFavoriteBet(id: Int, isFavorite: Boolean)

    suspend fun getAndSaveOpenBets(game: OpapGame)

    /**
     * Selects bets whose status is in statusTypes, unlike fetchBetsByStatus, which takes statuses
     * to exclude.
     */
    suspend fun getBetsByStatus(
        game: OpapGame,
        statusTypes: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>>

    suspend fun getFavoriteBetsByGame(game: OpapGame): Flow<List<WagerWrapperContract>>

    /**
     * count is passed along with the excluded statuses; the result is wrapped in Flow like the
     * other fetches.
     */
    suspend fun getLatestBets(
        game: OpapGame,
        count: Int,
        excludedStatuses: List<BetStatusType>
    ): Flow<List<WagerWrapperContract>>

    suspend fun updateLocalBet(barcode: String)

    suspend fun getLiveDrawBets(game: OpapGame, drawNumber: Long): Flow<List<WagerWrapperContract>>

    suspend fun getWinningBetsCount(game: OpapGame): Flow<Long>

    /**
     * Keyed by a raw gameId string rather than OpapGame, and returns a bare Long instead of an
     * Flow.
     */
    suspend fun getLatestBetsCount(
        gameId: String,
        excludedStatuses: List<BetStatusType>
    ): Long

    suspend fun getSavedBets(opapGame: OpapGame): Flow<List<SavedBet>>

    suspend fun deleteAllBets()

    suspend fun deleteSavedBet(game: OpapGame, id: Int): Int

    suspend fun getMissingBetsCount(): Long

    suspend fun deleteAllSavedBets()

    suspend fun getLoyaltyVouchers(types: List<Int>): RemoteLoyaltyVouchersResponse
    suspend fun getWagerWinnings(barcodeList: List<String>)

    suspend fun saveCoupon(coupon: BetSlip)

    /** Plays the request for the game and keeps the placed bet on this device. */
    suspend fun placeBet(game: OpapGame, iSecure: ISecure, request: BetPlacementResult, favorite: Boolean?): WagerDetails
}
