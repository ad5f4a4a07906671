/*
 * Room access to the saved_bet table: observe all rows as a Flow that re-emits when the table
 * changes, upsert, delete by id, or clear.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import gr.dorberen.store.framework.db.entity.bet.SavedBetEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface SavedBetsDao {
    @Transaction
    @Query("SELECT * FROM saved_bet")
    fun observeSavedBets(): Flow<List<SavedBetEntity>>

    /**
     * REPLACE overwrites any stored row whose primary key matches an inserted entity.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBets(vararg saved: SavedBetEntity)

    /**
     * Returns the number of deleted rows, so 0 means no bet had that id.
     */
    @Query("DELETE FROM saved_bet WHERE id = :id")
    fun deleteBet(id: Int): Int

    @Query("DELETE FROM saved_bet")
    fun clear()
}
