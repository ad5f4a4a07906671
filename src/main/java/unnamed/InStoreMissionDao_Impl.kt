/*
 * Implements the in-store mission DAO over a Room database by preparing SQLite statements by hand
 * on the connection that performSuspending supplies. Reads return the mission_id text column as a
 * list, and writes either delete rows by end date or insert-or-replace whole entities. Mission
 * types are stored as text converted by one WagerJsonMapper instance, and each prepared statement
 * is closed in a finally block.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import gr.dorberen.store.domain.loyalty.missions.entities.MissionType
import gr.dorberen.store.framework.db.entity.mission.InStoreMissionEntity
import kotlin.reflect.KClass

class InStoreMissionDao_Impl(
    __db: RoomDatabase
) : InStoreMissionDao {
    /**
     * Converts a MissionType to its stored text for both inserts and the type filter, so written
     * and queried values use the same form.
     */
    private val __wagerJsonMapper: WagerJsonMapper = WagerJsonMapper()

    private val __db: RoomDatabase

    private val __insertAdapterOfInStoreMissionEntity: EntityInsertAdapter<InStoreMissionEntity>

    init {
        this.__db = __db
        this.__insertAdapterOfInStoreMissionEntity = object : EntityInsertAdapter<InStoreMissionEntity>() {
            // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new row id. A nonzero
            // id replaces any row with the same key.
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `missions_instore` (`id`,`mission_id`,`end_date`,`today_date`,`type`) VALUES (nullif(?, 0),?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: InStoreMissionEntity) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.missionId)
                val _tmpEndDate: Long? = entity.endDate
                // Null dates and a null type text are bound as SQL NULL.
                if (_tmpEndDate == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpEndDate)
                }
                val _tmpTodayDate: Long? = entity.todayDate
                if (_tmpTodayDate == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpTodayDate)
                }
                val _tmp: String? = __wagerJsonMapper.missionTypeToString(entity.type)
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmp)
                }
            }
        }
    }

    override suspend fun getMissionIdsByType(todayDate: Long, type: MissionType): List<String> {
        val _sql: String = "SELECT mission_id FROM missions_instore WHERE today_date == ? AND type == ?"
        // The flags mark this call as read-only and not run in a transaction.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, todayDate)
                val _tmp: String? = __wagerJsonMapper.missionTypeToString(type)
                if (_tmp == null) {
                    _stmt.bindNull(2)
                } else {
                    _stmt.bindText(2, _tmp)
                }
                val _result: MutableList<String> = mutableListOf()
                // Each step advances one row, and column 0 is mission_id, so the list follows the
                // query's row order.
                while (_stmt.step()) {
                    _result.add(_stmt.getText(0))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun getAllMissionIds(): List<String> {
        val _sql: String = "SELECT mission_id FROM missions_instore"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _result: MutableList<String> = mutableListOf()
                while (_stmt.step()) {
                    _result.add(_stmt.getText(0))
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteExpired(todayDate: Long) {
        // Deletes only rows whose end_date is less than todayDate. A row ending exactly on
        // todayDate stays, and rows with a NULL end_date are never matched.
        val _sql: String = "DELETE FROM missions_instore WHERE end_date < ?"
        // This is a write call, so it is not read-only and runs inside a transaction.
        performSuspending(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, todayDate)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
    }

    override suspend fun insertMissions(bets: Array<InStoreMissionEntity>) {
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfInStoreMissionEntity.insert(_connection, bets)
            Unit
        }
    }

    companion object {
        /**
         * This DAO requires no type converters.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
