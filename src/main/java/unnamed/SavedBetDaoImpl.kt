package unnamed

import gr.dorberen.store.domain.bets.entity.KinoBet
import gr.dorberen.store.framework.db.entity.bet.SavedBetEntity

class SavedBetDaoImpl(
    __db: ti4
) : SavedBetsDao {
    private val __Converters: Converters = Converters()

    private val _connectionManager: ti4 = __db

    private val insertOrReplaceAdapter: UU0<SavedBetEntity> =
        object : UU0<SavedBetEntity>() {
            // nullif stores an id of 0 as NULL; any other id replaces an existing row with that
            // id.
            override fun b(): String = "INSERT OR REPLACE INTO `saved_bets` (`id`,`gameId`,`bet`,`date`) VALUES (nullif(?, 0),?,?,?)"

            // Indices are 1-based and must follow the column order in the insert text: id, gameId,
            // bet, date.
            override fun a(statement: Bl4, entity: SavedBetEntity) {
                statement.h(1, entity.id.toLong())
                val _tmpGameId: String? = entity.gameId
                if (_tmpGameId == null) {
                    statement.i(2)
                } else {
                    statement.P(2, _tmpGameId)
                }
                // The bet is stored as JSON text; a null result is bound as NULL.
                val _tmp: String? = __Converters.kinoBetToJson(entity.bet)
                if (_tmp == null) {
                    statement.i(3)
                } else {
                    statement.P(3, _tmp)
                }
                val _tmpDate: Long? = entity.date
                if (_tmpDate == null) {
                    statement.i(4)
                } else {
                    statement.h(4, _tmpDate)
                }
            }
        }

    override fun insertBets(vararg bets: SavedBetEntity): Unit = Xs0.d(_connectionManager, false, true) { _connection ->
        insertOrReplaceAdapter.c(_connection, bets)
    }

    override fun deleteBet(id: Int): Int = Xs0.d(_connectionManager, false, true) { _connection ->
        val _sql: String = "DELETE FROM saved_bets WHERE id = ?"
        val _stmt: Bl4 = _connection.C1(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.h(_argIndex, id.toLong())
            _stmt.z1()
            Wk4.b(_connection)
        } finally {
            _stmt.close()
        }
    }

    override fun observeSavedBets(): Eo1<List<SavedBetEntity>> {
        // Under DESC, SQLite puts rows with a NULL date last.
        val _sql: String = "SELECT * FROM saved_bets ORDER BY date DESC"
        return Bp1.a(_connectionManager, false, arrayOf("saved_bets")) { _connection ->
            val _stmt: Bl4 = _connection.C1(_sql)
            try {
                // Columns are found by name, so the SELECT * column order does not matter.
                val _columnIndexOfId: Int = Dl4.c(_stmt, "id")
                val _columnIndexOfGameId: Int = Dl4.c(_stmt, "gameId")
                val _columnIndexOfBet: Int = Dl4.c(_stmt, "bet")
                val _columnIndexOfDate: Int = Dl4.c(_stmt, "date")
                val _result: MutableList<SavedBetEntity> = mutableListOf()
                while (_stmt.z1()) {
                    val _item: SavedBetEntity
                    val _tmpId: Int
                    // Stored as a 64-bit integer; toInt keeps only the low 32 bits for larger ids.
                    _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpGameId: String?
                    if (_stmt.isNull(_columnIndexOfGameId)) {
                        _tmpGameId = null
                    } else {
                        _tmpGameId = _stmt.i1(_columnIndexOfGameId)
                    }
                    val _tmpBet: KinoBet
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfBet)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.i1(_columnIndexOfBet)
                    }
                    // The converter is called even when the column is NULL, so it must handle a
                    // null input.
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

    override fun clear(): Unit = Xs0.d(_connectionManager, false, true) { _connection ->
        val _sql: String = "DELETE FROM saved_bets"
        val _stmt: Bl4 = _connection.C1(_sql)
        try {
            _stmt.z1()
        } finally {
            _stmt.close()
        }
    }

    public companion object {
        /**
         * Empty list: this DAO declares no migrations of its own.
         */
        public fun getRequiredMigrations(): List<L12<*>> = emptyList()
    }
}
