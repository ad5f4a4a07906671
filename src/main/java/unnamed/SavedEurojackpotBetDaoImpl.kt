/*
 * Reads and writes rows of the saved_eurojackpot_bets table through Room for the
 * SavedEurojackpotBetDao contract. insert, deleteById and clear run through performBlocking as
 * blocking writes inside a transaction. getAll returns a Flow that reruns its query whenever the
 * table changes. The bet column holds JSON text, converted both ways by the one WagerJsonMapper
 * the class owns, so stored rows can only be read back if the mapper's format stays the same.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import gr.dorberen.store.domain.eurojackpot.entity.EurojackpotCoupon
import gr.dorberen.store.framework.db.entity.bet.SavedEurojackpotBetEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class SavedEurojackpotBetDaoImpl(
    __db: RoomDatabase,
) : SavedEurojackpotBetDao {
    private val converter: WagerJsonMapper = WagerJsonMapper()
    private val db: RoomDatabase = __db
    private val insertAdapter: EntityInsertAdapter<SavedEurojackpotBetEntity>
    init {
        this.insertAdapter = object : EntityInsertAdapter<SavedEurojackpotBetEntity>() {
            // nullif(?, 0) binds NULL for an id of 0, so the table's key rule supplies the id; a
            // nonzero id that already exists replaces that row instead of failing, because of OR
            // REPLACE.
            protected override fun createQuery(): String = "INSERT OR REPLACE INTO `saved_eurojackpot_bets` (`id`,`gameId`,`bet`,`date`) VALUES (nullif(?, 0),?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: SavedEurojackpotBetEntity) {
                // Placeholders are bound by 1-based position in the column order of the query: id,
                // gameId, bet, date.
                statement.bindLong(1, entity.id.toLong())
                val _tmpGameId: String? = entity.gameId
                if (_tmpGameId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpGameId)
                }
                // When the mapper returns null, the bet is stored as SQL NULL rather than as text.
                val _tmp: String? = converter.eurojackpotCouponToJson(entity.bet)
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
    }

    /**
     * All entities passed in one call are written in a single transaction, and the caller's thread
     * waits until it finishes.
     */
    public override fun insert(vararg bets: SavedEurojackpotBetEntity): Unit = performBlocking(db, false, true) { _connection ->
        insertAdapter.insert(_connection, bets)
    }

    public override fun getAll(): Flow<List<SavedEurojackpotBetEntity>> {
        val _sql: String = "SELECT * FROM saved_eurojackpot_bets ORDER BY date DESC"
        // Room watches the named table, so each change to saved_eurojackpot_bets runs this block
        // again and emits a fresh list; with date DESC, rows with a NULL date come last.
        return createFlow(db, false, arrayOf<String>("saved_eurojackpot_bets")) { _connection: SQLiteConnection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name once per run, and a missing column throws
                // instead of reading the wrong field.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _result: MutableList<SavedEurojackpotBetEntity> = mutableListOf<SavedEurojackpotBetEntity>()
                while (_stmt.step()) {
                    val _item: SavedEurojackpotBetEntity
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpGameId: String?
                    if (_stmt.isNull(_columnIndexOfGameId)) {
                        _tmpGameId = null
                    } else {
                        _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                    }
                    val _tmpBet: EurojackpotCoupon?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfBet)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfBet)
                    }
                    // The mapper also receives null for a NULL bet column, so its return value
                    // alone decides the entity's coupon.
                    _tmpBet = converter.eurojackpotCouponFromJson(_tmp)
                    val _tmpDate: Long?
                    if (_stmt.isNull(_columnIndexOfDate)) {
                        _tmpDate = null
                    } else {
                        _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    }
                    _item = SavedEurojackpotBetEntity(_tmpId, _tmpGameId, _tmpBet, _tmpDate)
                    _result.add(_item)
                }
                _result
            } finally {
                // Closing in finally releases the statement even when a column lookup or the JSON
                // mapping throws.
                _stmt.close()
            }
        }
    }

    public override fun deleteById(id: Int): Int {
        val _sql: String = "DELETE FROM saved_eurojackpot_bets WHERE id = ?"
        return performBlocking(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, id.toLong())
                _stmt.step()
                // Returns how many rows the delete changed, so 0 means no row had that id.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public override fun clear() {
        val _sql: String = "DELETE FROM saved_eurojackpot_bets"
        return performBlocking(db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The result of step is ignored, so unlike deleteById, clear reports no row count.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * WagerJsonMapper is built directly in this class, so none has to be supplied from outside.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
