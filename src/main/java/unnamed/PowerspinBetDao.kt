/*
 * Declares storage access for saved bets: an observable list of all bets, plus insert, clear-all
 * and delete by id.
 */
package unnamed

import gr.dorberen.store.framework.db.entity.bet.SavedPowerspinBetEntity
import kotlinx.coroutines.flow.Flow

interface PowerspinBetDao {

    fun getAllBets(): Flow<List<SavedPowerspinBetEntity>>

    fun insertBets(vararg bets: SavedPowerspinBetEntity)

    fun clearAll()

    fun deleteBet(id: Int): Int
}
