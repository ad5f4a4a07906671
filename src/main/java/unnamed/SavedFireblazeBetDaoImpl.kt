/*
 * Implements BetStorage on Room for the saved_fireblaze_bets table. Inserts replace rows by id,
 * and reads are a Flow of rows ordered newest date first, re-run when the table changes. Writes
 * and deletes block the calling thread. The bet column holds the FireblazeWager as JSON, written
 * and read through WagerJsonMapper.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import gr.dorberen.store.data.fireblaze.model.FireblazeWager
import gr.dorberen.store.framework.db.entity.bet.SavedFireblazeBetEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

class SavedFireblazeBetDaoImpl(
  __db: RoomDatabase
) : BetStorage {
  private val __db: RoomDatabase = __db

  private val __converters: WagerJsonMapper = WagerJsonMapper()

  private val __insertAdapterOfSavedFireblazeBetEntity: EntityInsertAdapter<SavedFireblazeBetEntity> = object : EntityInsertAdapter<SavedFireblazeBetEntity>() {
    // nullif(?, 0) treats id 0 as NULL, which leaves the key for the table to assign. A nonzero id
    // overwrites the row with that id under OR REPLACE: an entity with id 0 is added, one with id
    // 5 replaces row 5.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `saved_fireblaze_bets` (`id`,`gameId`,`bet`,`date`) VALUES (nullif(?, 0),?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: SavedFireblazeBetEntity) {
      statement.bindLong(1, entity.id.toLong())
      val _tmpGameId: String? = entity.gameId
      if (_tmpGameId == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpGameId)
      }
      // A null wager, or one the mapper turns into null, is stored as SQL NULL.
      val _tmp: String? = __converters.fireblazeWagerToJson(entity.bet)
      if (_tmp == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmp)
      }
      val _tmpDate: Long? = entity.date
      if (_tmpDate == null) {
        statement.bindNull(4)
      } else {
        statement.bindLong(4, _tmpDate)
      }
    }
  }

  /**
   * Blocks the calling thread and inserts all given entities in one write transaction.
   */
  public override fun saveBets(vararg bets: SavedFireblazeBetEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfSavedFireblazeBetEntity.insert(_connection, bets)
  }

  public override fun getBets(): Flow<List<SavedFireblazeBetEntity>> {
    val _sql: String = "SELECT * FROM saved_fireblaze_bets ORDER BY date DESC"
    // The query re-runs and emits a fresh list whenever a write touches saved_fireblaze_bets.
    return createFlow(__db, false, arrayOf("saved_fireblaze_bets")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
        val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: MutableList<SavedFireblazeBetEntity> = mutableListOf()
        while (_stmt.step()) {
          // The id is read as a long and narrowed to Int.
          val _tmpId: Int = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpGameId: String? = if (_stmt.isNull(_columnIndexOfGameId)) null else _stmt.getText(_columnIndexOfGameId)
          val _tmp: String? = if (_stmt.isNull(_columnIndexOfBet)) null else _stmt.getText(_columnIndexOfBet)
          val _tmpBet: FireblazeWager? = __converters.fireblazeWagerFromJson(_tmp)
          val _tmpDate: Long? = if (_stmt.isNull(_columnIndexOfDate)) null else _stmt.getLong(_columnIndexOfDate)
          _result.add(SavedFireblazeBetEntity(_tmpId, _tmpGameId, _tmpBet, _tmpDate))
        }
        _result
      } finally {
        // The statement is closed even when a column lookup or the JSON mapping throws.
        _stmt.close()
      }
    }
  }

  public override fun clear() {
    val _sql: String = "DELETE FROM saved_fireblaze_bets"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the number of rows this delete changed, so 0 means no row had that id.
   */
  public override fun deleteBet(id: Int): Int {
    val _sql: String = "DELETE FROM saved_fireblaze_bets WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id.toLong())
        _stmt.step()
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Lists no converter classes; this DAO creates its WagerJsonMapper itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
