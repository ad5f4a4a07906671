/*
 * Declares the storage operations for bet entities. Lookups by barcode or status and the counts
 * return values directly. The observe methods return a Flow or a PagingSource that a caller
 * collects over time. The write methods insert entities or a remote wager, change favorite or
 * status flags, and delete single or all bets.
 */
package unnamed

import gr.dorberen.store.data.model.RemoteWager
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.framework.db.entity.bet.BetEntity
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow

/**
 * Access operations for accessing and mutating the bet entity
 */
@Suppress("TooManyFunctions")
interface BetDao {

    fun getBetsByBarcode(barcode: String): List<BetEntity>

    fun observeBets(game: String): Flow<List<BetEntity>>

    fun observeBetsById(game: String): PagingSource<Int, BetEntity>

    fun observeBetsByStatus(game: String, statusTypes: List<BetStatusType>): Flow<List<BetEntity>>

    fun observeBetsExcluding(game: String, count: Int, excludedStatuses: List<BetStatusType>): Flow<List<BetEntity>>

    fun countBetsExcluding(excludedStatuses: List<BetStatusType>): Long

    fun observeBetsForDraw(game: String, drawNumber: Long): Flow<List<BetEntity>>

    fun observeBetCount(game: String, statusTypes: List<BetStatusType>): Flow<Long>

    /**
     * Takes any number of entities in one call, including none. insertBet below instead builds a
     * row from a RemoteWager plus serial number, status and optional first and last draw numbers.
     */
    fun insertBets(vararg bets: BetEntity)

    fun getBetsByStatus(statusType: BetStatusType): List<BetEntity>

    fun countBets(game: String): Long

    fun countBetsByStatuses(statusTypes: List<BetStatusType>): Long

    fun updateFavorite(id: Int, isFavorite: Boolean)

    fun insertBet(
        serialNumber: String,
        status: BetStatusType,
        firstDrawNumber: Long?,
        lastDrawNumber: Long?,
        bet: RemoteWager
    )

    /**
     * Sets one status for a whole game rather than for one bet, unlike updateFavorite and
     * deleteBet, which target a single id.
     */
    fun updateStatus(statusType: BetStatusType, game: String)

    fun deleteAllBets()

    fun deleteBet(id: Int)
}
