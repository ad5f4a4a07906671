/*
 * Storage access for saved bet entities that can observe them all as a Flow, insert several at
 * once, delete by id, or clear them.
 */
package unnamed

import gr.dorberen.store.framework.db.entity.bet.SavedEurojackpotBetEntity
import kotlinx.coroutines.flow.Flow

interface SavedEurojackpotBetDao {

    fun getAll(): Flow<List<SavedEurojackpotBetEntity>>

    fun insert(vararg bets: SavedEurojackpotBetEntity)

    fun deleteById(id: Int): Int

    fun clear()
}
