/*
 * Reads and writes the saved_bets table through Room. Writes run as blocking write transactions
 * via performBlocking, and observeSavedBets returns a Flow that re-runs its query when saved_bets
 * changes. Each bet is stored as JSON text by WagerJsonMapper on write and parsed back on read, so
 * both directions must stay in step. Null gameId, bet and date become SQL NULL and come back as
 * null.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.getTotalChangedRows
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass
import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.framework.db.entity.bet.SavedBetEntity

class SavedBetDaoImpl(
    __db: RoomDatabase
) : SavedBetsDao {
    private val __Converters: WagerJsonMapper = WagerJsonMapper()

    private val _connectionManager: RoomDatabase = __db

    private val insertOrReplaceAdapter: EntityInsertAdapter<SavedBetEntity> =
        object : EntityInsertAdapter<SavedBetEntity>() {
            // nullif(?, 0) binds NULL in place of an id of 0, so such an entity is inserted
            // without an explicit id. OR REPLACE overwrites any row that conflicts on a unique
            // key, such as an existing non-zero id.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `saved_bets` (`id`,`gameId`,`bet`,`date`) VALUES (nullif(?, 0),?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: SavedBetEntity) {
                // Bind positions 1 to 4 must follow the column order in createQuery: id, gameId,
                // bet, date.
                statement.bindLong(1, entity.id.toLong())
                val _tmpGameId: String? = entity.gameId
                if (_tmpGameId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpGameId)
                }
                // The converter may return null, which is stored as SQL NULL rather than as text.
                val _tmp: String? = __Converters.kinoBetToJson(entity.bet)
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
     * All the given entities are inserted within one transaction.
     */
    override fun insertBets(vararg bets: SavedBetEntity): Unit = performBlocking(_connectionManager, false, true) { _connection ->
        insertOrReplaceAdapter.insert(_connection, bets)
    }

    /**
     * Returns the changed-row count of this DELETE, which is 0 when no row has the id.
     */
    override fun deleteBet(id: Int): Int = performBlocking(_connectionManager, false, true) { _connection ->
        val _sql: String = "DELETE FROM saved_bets WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id.toLong())
            _stmt.step()
            // Read before the statement is closed, so it reports the rows changed by this DELETE.
            getTotalChangedRows(_connection)
        } finally {
            _stmt.close()
        }
    }

    override fun observeSavedBets(): Flow<List<SavedBetEntity>> {
        val _sql: String = "SELECT * FROM saved_bets ORDER BY date DESC"
        // Room re-runs this block whenever saved_bets is invalidated and emits the whole list,
        // newest date first. SQLite places NULL dates last in DESC order.
        return createFlow(_connectionManager, false, arrayOf("saved_bets")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Indexes are looked up by name once per run and throw if a column is missing.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _result: MutableList<SavedBetEntity> = mutableListOf()
                while (_stmt.step()) {
                    val _item: SavedBetEntity
                    val _tmpId: Int
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpGameId: String?
                    if (_stmt.isNull(_columnIndexOfGameId)) {
                        _tmpGameId = null
                    } else {
                        _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                    }
                    val _tmpBet: KinoBet?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfBet)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfBet)
                    }
                    // A NULL bet column is passed on as null, so kinoBetFromJson decides what a
                    // missing bet becomes.
                    _tmpBet = __Converters.kinoBetFromJson(_tmp)
                    val _tmpDate: Long?
                    if (_stmt.isNull(_columnIndexOfDate)) {
                        _tmpDate = null
                    } else {
                        _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    }
                    _item = SavedBetEntity(_tmpId,_tmpGameId,_tmpBet,_tmpDate)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes every row without reporting a count; observers of observeSavedBets then get an empty
     * list.
     */
    override fun clear(): Unit = performBlocking(_connectionManager, false, true) { _connection ->
        val _sql: String = "DELETE FROM saved_bets"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * Lists no converter classes, since WagerJsonMapper is created inside this class.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
