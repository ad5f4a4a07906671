/*
 * Room DAO for the saved_powerspin_bets table: it inserts bets, deletes one or all rows, and
 * streams every row newest first. Writes run through performBlocking as a writable transaction,
 * and the read is a Flow from createFlow that re-runs its query when the table changes. The bet
 * column holds JSON text produced and parsed by a WagerJsonMapper that this class creates, used
 * both when binding inserts and when reading rows.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import gr.dorberen.store.data.powerspin.model.PowerspinBet
import gr.dorberen.store.framework.db.entity.bet.SavedPowerspinBetEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
class SavedPowerspinBetDaoImpl(
  __db: RoomDatabase
) : PowerspinBetDao {
  private val __db: RoomDatabase

  private val __converters: WagerJsonMapper

  private val __insertAdapterOfSavedPowerspinBetEntity: EntityInsertAdapter<SavedPowerspinBetEntity>
  init {
    this.__db = __db
    this.__converters = WagerJsonMapper()
    this.__insertAdapterOfSavedPowerspinBetEntity = object : EntityInsertAdapter<SavedPowerspinBetEntity>() {
      // nullif binds an id of 0 as NULL so the database generates the key, and OR REPLACE
      // overwrites a row that already has the given id: id 0 adds a new row, while id 5 replaces
      // row 5.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `saved_powerspin_bets` (`id`,`gameId`,`bet`,`date`) VALUES (nullif(?, 0),?,?,?)"

      // Bind positions 1 to 4 must follow the column order in the INSERT text, and nullable fields
      // are bound as an explicit NULL.
      protected override fun bind(statement: SQLiteStatement, entity: SavedPowerspinBetEntity) {
        statement.bindLong(1, entity.id.toLong())
        val _tmpGameId: String? = entity.gameId
        if (_tmpGameId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpGameId)
        }
        val _tmp: PowerspinBet? = entity.bet
        // If the converter returns null, the bet column is stored as NULL rather than as text.
        val _tmp_1: String? = __converters.powerspinBetToJson(_tmp)
        if (_tmp_1 == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmp_1)
        }
        val _tmpDate: Long? = entity.date
        if (_tmpDate == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpDate)
        }
      }
    }
  }

  /**
   * All passed entities are written in one transaction, and an empty vararg writes nothing.
   */
  public override fun insertBets(vararg bets: SavedPowerspinBetEntity): Unit = performBlocking(__db, false, true) { _connection ->
    this@SavedPowerspinBetDaoImpl.__insertAdapterOfSavedPowerspinBetEntity.insert(_connection, bets)
  }

  public override fun clearAll() {
    val _sql: String = "DELETE FROM saved_powerspin_bets"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step executes the delete, and no changed-row count is returned, unlike in
        // deleteBet.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getAllBets(): Flow<List<SavedPowerspinBetEntity>> {
    val _sql: String = "SELECT * FROM saved_powerspin_bets ORDER BY date DESC"
    // The table name list ties the flow to saved_powerspin_bets, so insertBets, clearAll and
    // deleteBet each cause a fresh list to be emitted.
    return createFlow(__db, false, arrayOf("saved_powerspin_bets")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // These lookups throw if a named column is absent from the SELECT * result, so the entity
        // and table columns must match.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
        val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
        val _result: MutableList<SavedPowerspinBetEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: SavedPowerspinBetEntity
          val _tmpId: Int
          // The id is read as a Long and narrowed to Int to match the entity field.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpGameId: String?
          if (_stmt.isNull(_columnIndexOfGameId)) {
            _tmpGameId = null
          } else {
            _tmpGameId = _stmt.getText(_columnIndexOfGameId)
          }
          val _tmpBet: PowerspinBet?
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfBet)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfBet)
          }
          // A NULL column reaches the converter as null, and whatever it returns becomes the
          // entity's bet.
          _tmpBet = __converters.powerspinBetFromJson(_tmp)
          val _tmpDate: Long?
          if (_stmt.isNull(_columnIndexOfDate)) {
            _tmpDate = null
          } else {
            _tmpDate = _stmt.getLong(_columnIndexOfDate)
          }
          _item = SavedPowerspinBetEntity(_tmpId,_tmpGameId,_tmpBet,_tmpDate)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun deleteBet(id: Int): Int {
    val _sql: String = "DELETE FROM saved_powerspin_bets WHERE id = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
        // This returns how many rows the delete removed: 0 when no row has the id, and 1 when a
        // single row matches.
        getTotalChangedRows(_connection)
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The converters are created in this class, so none are required from the database.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
