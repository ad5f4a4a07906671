/*
 * Reads and writes rows of the `bets` table for the BetDao contract through Room's connection API,
 * turning each row into a BetEntity and back. One-shot calls run their SQL inside performBlocking:
 * writes run in a transaction on a writable connection, and reads run on a read-only connection.
 * The observe methods pass a query block to createFlow, which runs it again whenever `bets` is
 * invalidated, and paging goes through the nested BetPagingSource. Every read decodes columns the
 * same way: nullable columns are tested before they are read, the wager and status pass through
 * one shared WagerJsonMapper, and the favourite flag is stored as 0 or 1.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import gr.dorberen.store.data.model.RemoteWager
import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.framework.db.entity.bet.BetEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase that owns the `bets` table. Every statement in this class is prepared on
 * a connection that Room hands out from that database for the length of one call or one Flow run.
 */
@Suppress("UNCHECKED_CAST")
class BetDao2(
    __db: RoomDatabase
) : BetDao {
    /**
     * Held for the life of the DAO and also read by BetPagingSource through its dao reference,
     * which is how paged reads reach the same database.
     */
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by every insertBets call. Its column list and bind order are
     * the only full-row write here; the other writes are hand-written UPDATE or DELETE statements
     * that touch chosen columns.
     */
    private val __insertAdapterOfBetEntity: EntityInsertAdapter<BetEntity>

    /**
     * One converter instance shared by every bind and every read, including the paging source. It
     * turns RemoteWager into JSON text and BetStatusType into text, and turns both back when rows
     * are read.
     */
    private val __converters = WagerJsonMapper()

    init {
        // The constructor parameter has the same name as the field, so the explicit this is what
        // stores it; without it the field would stay unassigned.
        this.__db = __db
        // An anonymous adapter: Room calls createQuery to get the SQL and bind once per entity it
        // inserts.
        this.__insertAdapterOfBetEntity = object : EntityInsertAdapter<BetEntity>() {
            protected override fun createQuery(): String {
                // With OR REPLACE, a row that clashes on a unique or primary key is removed and
                // the new row takes its place, so writing an entity whose id already exists
                // overwrites that row. nullif(?, 0) sends NULL instead of 0, so an entity whose id
                // is still 0 is not stored under the literal key 0.
                return "INSERT OR REPLACE INTO `bets` (`id`,`gameId`,`date`,`first_draw_number`,`last_draw_number`,`barcode`,`bet`,`bet_status`,`is_favorite`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
            }

            // Placeholder numbers follow the column list in createQuery: 1 id, 2 gameId, 3 date, 4
            // and 5 the draw range, 6 barcode, 7 wager JSON, 8 status text and 9 favourite flag.
            // Adding or moving a column means changing both places together.
            protected override fun bind(
                statement: SQLiteStatement,
                entity: BetEntity
            ) {
                // The id is always bound as a number, even 0; the nullif in the SQL handles the
                // zero case, not this code.
                statement.bindLong(1, entity.id.toLong())
                val _tmpGameId: String? = entity.gameId
                // Each nullable field is tested first because bindText and bindLong take non-null
                // values. A null field becomes SQL NULL rather than an empty string or 0.
                if (_tmpGameId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, _tmpGameId)
                }
                // The date is stored as a plain integer. The reads order rows by this column, so
                // its unit decides what "newest" means in every ORDER BY date DESC.
                val _tmpDate: Long? = entity.date
                if (_tmpDate == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, _tmpDate)
                }
                // The two draw numbers bound at 4 and 5 form the inclusive range that
                // observeBetsForDraw tests against.
                val _tmpFirstDrawNumber: Long? = entity.firstDrawNumber
                if (_tmpFirstDrawNumber == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, _tmpFirstDrawNumber)
                }
                val _tmpLastDrawNumber: Long? = entity.lastDrawNumber
                if (_tmpLastDrawNumber == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmpLastDrawNumber)
                }
                val _tmpBarcode: String? = entity.barcode
                if (_tmpBarcode == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpBarcode)
                }
                val _tmpBet: RemoteWager? = entity.bet
                // The converter may return null, for example when the wager is null, and that
                // result is written as NULL just below.
                val _tmp: String? = __converters.remoteWagerToJson(_tmpBet)
                if (_tmp == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmp)
                }
                val _tmpBetStatus: BetStatusType? = entity.betStatus
                // The status is stored in the converter's text form. Every status filter in this
                // class binds the same form, so a stored value and a filter value only match if
                // both came through this converter.
                val _tmp_1: String? = __converters.betStatusTypeToString(_tmpBetStatus)
                if (_tmp_1 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, _tmp_1)
                }
                val _tmpIsFavorite: Boolean? = entity.isFavorite
                // Three states are kept apart: true becomes 1, false becomes 0 and null stays
                // NULL. The readers turn any non-zero value back into true.
                val _tmp_2: Int? = if (_tmpIsFavorite == null) null else (if (_tmpIsFavorite) 1 else 0)
                if (_tmp_2 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, _tmp_2.toLong())
                }
            }
        }
    }

    // Updates the wager, status and draw range of the bet with the given barcode.
    override fun insertBet(
        serialNumber: String,
        status: BetStatusType,
        firstDrawNumber: Long?,
        lastDrawNumber: Long?,
        bet: RemoteWager
    ) {
        // The update runs as a write inside a transaction. The barcode is compared with == and
        // must match exactly. If no row has that barcode, nothing changes and no row is created.
        // gameId, date and is_favorite keep their old values.
        val _functionResult: Unit = performBlocking(__db, false, true) { _connection ->
            val _sql: String =
                "UPDATE bets SET bet = ?, bet_status = ?, first_draw_number =?, last_draw_number =? WHERE barcode == ?"
            // The statement is closed in finally, so it is released even when a bind or the step
            // throws.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // A null from the converter is stored as NULL in the bet column, just as the
                // insert adapter does.
                val _tmp: String? = __converters.remoteWagerToJson(bet)
                if (_tmp == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindText(1, _tmp)
                }
                _stmt.bindText(2, __converters.betStatusTypeToString(status))
                // A null draw number leaves that end of the range NULL. The comparisons in
                // observeBetsForDraw then yield NULL, so such a row is never returned for any
                // draw.
                if (firstDrawNumber == null) {
                    _stmt.bindNull(3)
                } else {
                    _stmt.bindLong(3, firstDrawNumber)
                }
                if (lastDrawNumber == null) {
                    _stmt.bindNull(4)
                } else {
                    _stmt.bindLong(4, lastDrawNumber)
                }
                // The barcode is the fifth placeholder because the WHERE clause comes after the
                // four values in the SET list.
                _stmt.bindText(5, serialNumber)
                // A single step runs the UPDATE. It returns no rows, so the Boolean result is not
                // used.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Hands the whole vararg array to the adapter, which binds and runs its INSERT OR REPLACE once
     * per entity on the same connection. The block runs in a transaction, so if it throws partway,
     * the rows of that same call that were already written are not kept. An empty call writes
     * nothing.
     */
    override fun insertBets(vararg bets: BetEntity) {
        val _functionResult: Unit = performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfBetEntity.insert(_connection, bets)
        }
    }

    /**
     * Reads on a read-only connection with no transaction. ORDER BY date DESC puts the largest
     * date first. SQLite treats NULL as smaller than any value, so rows with no date come last.
     */
    override fun getBetsByStatus(statusType: BetStatusType): List<BetEntity> {
        val _functionResult: List<BetEntity> = performBlocking(__db, true, false) { _connection ->
            val _sql: String = "SELECT * FROM bets WHERE bet_status == ? ORDER BY date DESC"
            // The SQL is a constant, unlike the IN-list queries, so the statement text is the same
            // on every call.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The status is compared as text, so it has to equal what the adapter or insertBet
                // wrote for that status.
                _stmt.bindText(1, __converters.betStatusTypeToString(statusType))
                // Column indices are looked up once, before the loop. getColumnIndexOrThrow fails
                // the whole call if the result lacks any of these names, for example after a
                // column is renamed in the table.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfFirstDrawNumber: Int =
                    getColumnIndexOrThrow(_stmt, "first_draw_number")
                val _columnIndexOfLastDrawNumber: Int =
                    getColumnIndexOrThrow(_stmt, "last_draw_number")
                val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
                val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                val _columnIndexOfBetStatus: Int = getColumnIndexOrThrow(_stmt, "bet_status")
                val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
                // A new list is built for each call and returned as it is.
                val _result: MutableList<BetEntity> = ArrayList<BetEntity>()
                // Each step moves to the next row and returns false after the last one, so no
                // match gives an empty list, never null.
                while (_stmt.step()) {
                    val _item_id: Int
                    // The id is read as a 64-bit number and narrowed to Int for BetEntity. It is
                    // read without a NULL test, unlike the other columns.
                    _item_id = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpGameId: String?
                    if (_stmt.isNull(_columnIndexOfGameId)) {
                        _tmpGameId = null
                    } else {
                        _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                    }
                    val _tmpDate: Long?
                    if (_stmt.isNull(_columnIndexOfDate)) {
                        _tmpDate = null
                    } else {
                        _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    }
                    val _tmpFirstDrawNumber: Long?
                    if (_stmt.isNull(_columnIndexOfFirstDrawNumber)) {
                        _tmpFirstDrawNumber = null
                    } else {
                        _tmpFirstDrawNumber = _stmt.getLong(_columnIndexOfFirstDrawNumber)
                    }
                    val _tmpLastDrawNumber: Long?
                    if (_stmt.isNull(_columnIndexOfLastDrawNumber)) {
                        _tmpLastDrawNumber = null
                    } else {
                        _tmpLastDrawNumber = _stmt.getLong(_columnIndexOfLastDrawNumber)
                    }
                    val _tmpBarcode: String?
                    if (_stmt.isNull(_columnIndexOfBarcode)) {
                        _tmpBarcode = null
                    } else {
                        _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                    }
                    val _tmpBet: RemoteWager?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfBet)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfBet)
                    }
                    // The converter receives null for a NULL column and decides what wager, if
                    // any, that becomes.
                    _tmpBet = __converters.remoteWagerFromJson(_tmp_1)
                    val _tmpBetStatus: BetStatusType?
                    val _tmp_2: String?
                    if (_stmt.isNull(_columnIndexOfBetStatus)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getText(_columnIndexOfBetStatus)
                    }
                    // Status text that the converter maps is read back into the enum through the
                    // converter's own rule, including for a NULL column.
                    _tmpBetStatus = __converters.betStatusTypeFromString(_tmp_2)
                    val _tmpIsFavorite: Boolean?
                    val _tmp_3: Int?
                    if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                        _tmp_3 = null
                    } else {
                        _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                    }
                    // For example, a stored 1 gives true, 0 gives false, 5 gives true and NULL
                    // gives null.
                    _tmpIsFavorite = if (_tmp_3 == null) null else _tmp_3 != 0
                    // The arguments follow BetEntity's constructor order, which is also the column
                    // order of the insert adapter.
                    _result.add(
                        BetEntity(
                            _item_id,
                            _tmpGameId,
                            _tmpDate,
                            _tmpFirstDrawNumber,
                            _tmpLastDrawNumber,
                            _tmpBarcode,
                            _tmpBet,
                            _tmpBetStatus,
                            _tmpIsFavorite
                        )
                    )
                }
                // As the last expression of the block, the list becomes performBlocking's result.
                _result
            } finally {
                _stmt.close()
            }
        }
        return _functionResult
    }

    /**
     * The SQL is built on each call because the IN list needs one placeholder per status. With
     * three statuses the clause reads IN (?,?,?).
     */
    override fun countBetsByStatuses(statusTypes: List<BetStatusType>): Long {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT COUNT(*) FROM bets WHERE bet_status IN (")
        val _inputSize: Int = statusTypes.size
        // appendPlaceholders writes one ? per element, separated by commas. An empty list writes
        // nothing and leaves IN (), which SQLite accepts and which matches no row, so the count is
        // 0.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // The SQL is built outside the block, so only preparing, binding and stepping happen on
        // the read-only connection.
        val _functionResult: Long? = performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Placeholders are 1-based and follow list order. A status listed twice binds the
                // same text twice and does not count any row twice.
                var _argIndex: Int = 1
                for (_item: BetStatusType in statusTypes) {
                    _stmt.bindText(_argIndex, __converters.betStatusTypeToString(_item))
                    _argIndex++
                }
                val _result: Long
                // COUNT(*) always yields exactly one row. The 0L branch only covers a step that
                // returns no row.
                if (_stmt.step()) {
                    _result = _stmt.getLong(0)
                } else {
                    _result = 0L
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // The block always returns a Long, so the !! only unwraps the nullable type that the
        // result was declared with.
        return _functionResult!!
    }

    /**
     * Same shape as countBetsByStatuses, with NOT IN. For a non-empty list, a row whose bet_status
     * is NULL is not counted, because NULL NOT IN (...) is not true. Example: with excluded [A, B]
     * and rows with statuses A, B, C and NULL, the result is 1.
     */
    override fun countBetsExcluding(excludedStatuses: List<BetStatusType>): Long {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT COUNT(*) FROM bets WHERE bet_status NOT IN (")
        val _inputSize: Int = excludedStatuses.size
        // For an empty list this leaves NOT IN (), which SQLite treats as true for every row,
        // including rows with a NULL status, so the result equals the table's row count.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _functionResult: Long? = performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                for (_item: BetStatusType in excludedStatuses) {
                    _stmt.bindText(_argIndex, __converters.betStatusTypeToString(_item))
                    _argIndex++
                }
                val _result: Long
                if (_stmt.step()) {
                    _result = _stmt.getLong(0)
                } else {
                    _result = 0L
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        return _functionResult!!
    }

    /**
     * Removes every row in one write transaction. Flows created by this DAO watch `bets`, so they
     * run again and emit empty lists or zero counts.
     */
    override fun deleteAllBets() {
        val _functionResult: Unit = performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM bets"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Changes only is_favorite of the row whose id matches; an unknown id changes nothing. The
     * flag is bound as 1 or 0, the same encoding the adapter uses, so the row enters or leaves
     * observeBets' is_favorite = 1 filter.
     */
    override fun updateFavorite(
        id: Int,
        isFavorite: Boolean
    ) {
        // Runs in a write transaction like the other single-statement writes, so Flows over `bets`
        // are notified once the change is done.
        val _functionResult: Unit = performBlocking(__db, false, true) { _connection ->
            val _sql: String = "UPDATE bets SET is_favorite = ? WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, (if (isFavorite) 1 else 0).toLong())
                _stmt.bindLong(2, id.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * LIKE makes % and _ in the argument act as wildcards, and SQLite's LIKE ignores ASCII case by
     * default. Example: "ab%" returns every barcode that starts with ab or AB. A plain barcode
     * still has to match the whole value.
     */
    override fun getBetsByBarcode(barcode: String): List<BetEntity> {
        val _functionResult: List<BetEntity> = performBlocking(__db, true, false) { _connection ->
            val _sql: String = "SELECT * FROM bets WHERE barcode LIKE ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The argument is bound unchanged, so any wildcard has to be supplied by the
                // caller.
                _stmt.bindText(1, barcode)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                val _columnIndexOfFirstDrawNumber: Int =
                    getColumnIndexOrThrow(_stmt, "first_draw_number")
                val _columnIndexOfLastDrawNumber: Int =
                    getColumnIndexOrThrow(_stmt, "last_draw_number")
                val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
                val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                val _columnIndexOfBetStatus: Int = getColumnIndexOrThrow(_stmt, "bet_status")
                val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
                val _result: MutableList<BetEntity> = ArrayList<BetEntity>()
                // Several rows can match a pattern or a repeated barcode, so every match is
                // collected, in no set order because the SQL has no ORDER BY.
                while (_stmt.step()) {
                    val _item_id: Int
                    _item_id = _stmt.getLong(_columnIndexOfId).toInt()
                    val _tmpGameId: String?
                    if (_stmt.isNull(_columnIndexOfGameId)) {
                        _tmpGameId = null
                    } else {
                        _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                    }
                    val _tmpDate: Long?
                    if (_stmt.isNull(_columnIndexOfDate)) {
                        _tmpDate = null
                    } else {
                        _tmpDate = _stmt.getLong(_columnIndexOfDate)
                    }
                    val _tmpFirstDrawNumber: Long?
                    if (_stmt.isNull(_columnIndexOfFirstDrawNumber)) {
                        _tmpFirstDrawNumber = null
                    } else {
                        _tmpFirstDrawNumber = _stmt.getLong(_columnIndexOfFirstDrawNumber)
                    }
                    val _tmpLastDrawNumber: Long?
                    if (_stmt.isNull(_columnIndexOfLastDrawNumber)) {
                        _tmpLastDrawNumber = null
                    } else {
                        _tmpLastDrawNumber = _stmt.getLong(_columnIndexOfLastDrawNumber)
                    }
                    val _tmpBarcode: String?
                    if (_stmt.isNull(_columnIndexOfBarcode)) {
                        _tmpBarcode = null
                    } else {
                        _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                    }
                    val _tmpBet: RemoteWager?
                    val _tmp: String?
                    if (_stmt.isNull(_columnIndexOfBet)) {
                        _tmp = null
                    } else {
                        _tmp = _stmt.getText(_columnIndexOfBet)
                    }
                    // Same decoding as the other reads. A NULL bet column reaches the converter as
                    // null.
                    _tmpBet = __converters.remoteWagerFromJson(_tmp)
                    val _tmpBetStatus: BetStatusType?
                    val _tmp_1: String?
                    if (_stmt.isNull(_columnIndexOfBetStatus)) {
                        _tmp_1 = null
                    } else {
                        _tmp_1 = _stmt.getText(_columnIndexOfBetStatus)
                    }
                    _tmpBetStatus = __converters.betStatusTypeFromString(_tmp_1)
                    val _tmpIsFavorite: Boolean?
                    val _tmp_2: Int?
                    if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                    }
                    // Non-zero means true here as well, so a row written as 1 by updateFavorite
                    // reads back as true.
                    _tmpIsFavorite = if (_tmp_2 == null) null else _tmp_2 != 0
                    _result.add(
                        BetEntity(
                            _item_id,
                            _tmpGameId,
                            _tmpDate,
                            _tmpFirstDrawNumber,
                            _tmpLastDrawNumber,
                            _tmpBarcode,
                            _tmpBet,
                            _tmpBetStatus,
                            _tmpIsFavorite
                        )
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        return _functionResult
    }

    /**
     * Removes the row with this id, if there is one. A missing id is not an error and deletes
     * nothing.
     */
    override fun deleteBet(id: Int) {
        val _functionResult: Unit = performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM bets WHERE id = ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindLong(1, id.toLong())
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    // Emits the favourite bets of a game.
    override fun observeBets(game: String): Flow<List<BetEntity>> {
        // is_favorite = 1 leaves out rows holding 0 and rows holding NULL. There is no ORDER BY,
        // so the order of the list is whatever SQLite returns.
        val _sql: String = "SELECT * FROM bets WHERE gameId == ? AND is_favorite = 1"
        // The arguments are the database, false for no transaction, the tables whose changes make
        // the query run again, and the block that runs each time on a connection.
        return createFlow(
            __db,
            false,
            arrayOf<String>("bets"),
            object : Function1<SQLiteConnection, List<BetEntity>> {
                // invoke runs once for each emission, so the statement is prepared and closed on
                // every run rather than kept between runs.
                override fun invoke(_connection: SQLiteConnection): List<BetEntity> {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        // The game is captured from the call, so every later run of this Flow
                        // filters by the same game.
                        _stmt.bindText(1, game)
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                        val _columnIndexOfFirstDrawNumber: Int =
                            getColumnIndexOrThrow(_stmt, "first_draw_number")
                        val _columnIndexOfLastDrawNumber: Int =
                            getColumnIndexOrThrow(_stmt, "last_draw_number")
                        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
                        val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                        val _columnIndexOfBetStatus: Int = getColumnIndexOrThrow(_stmt, "bet_status")
                        val _columnIndexOfIsFavorite: Int =
                            getColumnIndexOrThrow(_stmt, "is_favorite")
                        val _result: MutableList<BetEntity> = ArrayList<BetEntity>()
                        while (_stmt.step()) {
                            val _item_id: Int
                            _item_id = _stmt.getLong(_columnIndexOfId).toInt()
                            val _tmpGameId: String?
                            if (_stmt.isNull(_columnIndexOfGameId)) {
                                _tmpGameId = null
                            } else {
                                _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                            }
                            val _tmpDate: Long?
                            if (_stmt.isNull(_columnIndexOfDate)) {
                                _tmpDate = null
                            } else {
                                _tmpDate = _stmt.getLong(_columnIndexOfDate)
                            }
                            val _tmpFirstDrawNumber: Long?
                            if (_stmt.isNull(_columnIndexOfFirstDrawNumber)) {
                                _tmpFirstDrawNumber = null
                            } else {
                                _tmpFirstDrawNumber = _stmt.getLong(_columnIndexOfFirstDrawNumber)
                            }
                            val _tmpLastDrawNumber: Long?
                            if (_stmt.isNull(_columnIndexOfLastDrawNumber)) {
                                _tmpLastDrawNumber = null
                            } else {
                                _tmpLastDrawNumber = _stmt.getLong(_columnIndexOfLastDrawNumber)
                            }
                            val _tmpBarcode: String?
                            if (_stmt.isNull(_columnIndexOfBarcode)) {
                                _tmpBarcode = null
                            } else {
                                _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                            }
                            val _tmpBet: RemoteWager?
                            val _tmp: String?
                            if (_stmt.isNull(_columnIndexOfBet)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getText(_columnIndexOfBet)
                            }
                            _tmpBet = __converters.remoteWagerFromJson(_tmp)
                            val _tmpBetStatus: BetStatusType?
                            val _tmp_1: String?
                            if (_stmt.isNull(_columnIndexOfBetStatus)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(_columnIndexOfBetStatus)
                            }
                            _tmpBetStatus = __converters.betStatusTypeFromString(_tmp_1)
                            val _tmpIsFavorite: Boolean?
                            val _tmp_2: Int?
                            if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                            }
                            _tmpIsFavorite = if (_tmp_2 == null) null else _tmp_2 != 0
                            _result.add(
                                BetEntity(
                                    _item_id,
                                    _tmpGameId,
                                    _tmpDate,
                                    _tmpFirstDrawNumber,
                                    _tmpLastDrawNumber,
                                    _tmpBarcode,
                                    _tmpBet,
                                    _tmpBetStatus,
                                    _tmpIsFavorite
                                )
                            )
                        }
                        // This return leaves only invoke. The finally still closes the statement
                        // before the list reaches the Flow.
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
            })
    }

    /**
     * Emits the bets of a game whose draw range contains drawNumber, with both ends inclusive,
     * newest date first, and emits again whenever `bets` changes.
     */
    override fun observeBetsForDraw(
        game: String,
        drawNumber: Long
    ): Flow<List<BetEntity>> {
        // The draw number appears twice, once for each bound. Example: a row with first 100 and
        // last 104 matches draws 100 to 104 but not 99 or 105. A NULL at either end makes its
        // comparison NULL, so that row never matches.
        val _sql: String =
            "SELECT * FROM bets WHERE gameId == ? AND ? >= first_draw_number AND ? <= last_draw_number ORDER BY date DESC"
        return createFlow(
            __db,
            false,
            arrayOf<String>("bets"),
            object : Function1<SQLiteConnection, List<BetEntity>> {
                override fun invoke(_connection: SQLiteConnection): List<BetEntity> {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        _stmt.bindText(1, game)
                        // Placeholders 2 and 3 are separate parameters in the SQL, so both must be
                        // bound even though they take the same value.
                        _stmt.bindLong(2, drawNumber)
                        _stmt.bindLong(3, drawNumber)
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                        val _columnIndexOfFirstDrawNumber: Int =
                            getColumnIndexOrThrow(_stmt, "first_draw_number")
                        val _columnIndexOfLastDrawNumber: Int =
                            getColumnIndexOrThrow(_stmt, "last_draw_number")
                        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
                        val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                        val _columnIndexOfBetStatus: Int = getColumnIndexOrThrow(_stmt, "bet_status")
                        val _columnIndexOfIsFavorite: Int =
                            getColumnIndexOrThrow(_stmt, "is_favorite")
                        val _result: MutableList<BetEntity> = ArrayList<BetEntity>()
                        while (_stmt.step()) {
                            val _item_id: Int
                            _item_id = _stmt.getLong(_columnIndexOfId).toInt()
                            val _tmpGameId: String?
                            if (_stmt.isNull(_columnIndexOfGameId)) {
                                _tmpGameId = null
                            } else {
                                _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                            }
                            val _tmpDate: Long?
                            if (_stmt.isNull(_columnIndexOfDate)) {
                                _tmpDate = null
                            } else {
                                _tmpDate = _stmt.getLong(_columnIndexOfDate)
                            }
                            val _tmpFirstDrawNumber: Long?
                            if (_stmt.isNull(_columnIndexOfFirstDrawNumber)) {
                                _tmpFirstDrawNumber = null
                            } else {
                                _tmpFirstDrawNumber = _stmt.getLong(_columnIndexOfFirstDrawNumber)
                            }
                            val _tmpLastDrawNumber: Long?
                            if (_stmt.isNull(_columnIndexOfLastDrawNumber)) {
                                _tmpLastDrawNumber = null
                            } else {
                                _tmpLastDrawNumber = _stmt.getLong(_columnIndexOfLastDrawNumber)
                            }
                            val _tmpBarcode: String?
                            if (_stmt.isNull(_columnIndexOfBarcode)) {
                                _tmpBarcode = null
                            } else {
                                _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                            }
                            val _tmpBet: RemoteWager?
                            val _tmp: String?
                            if (_stmt.isNull(_columnIndexOfBet)) {
                                _tmp = null
                            } else {
                                _tmp = _stmt.getText(_columnIndexOfBet)
                            }
                            _tmpBet = __converters.remoteWagerFromJson(_tmp)
                            val _tmpBetStatus: BetStatusType?
                            val _tmp_1: String?
                            if (_stmt.isNull(_columnIndexOfBetStatus)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(_columnIndexOfBetStatus)
                            }
                            _tmpBetStatus = __converters.betStatusTypeFromString(_tmp_1)
                            val _tmpIsFavorite: Boolean?
                            val _tmp_2: Int?
                            if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                            }
                            _tmpIsFavorite = if (_tmp_2 == null) null else _tmp_2 != 0
                            _result.add(
                                BetEntity(
                                    _item_id,
                                    _tmpGameId,
                                    _tmpDate,
                                    _tmpFirstDrawNumber,
                                    _tmpLastDrawNumber,
                                    _tmpBarcode,
                                    _tmpBet,
                                    _tmpBetStatus,
                                    _tmpIsFavorite
                                )
                            )
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
            })
    }

    /**
     * Counts a game's bets whose status is in the list, and emits the count again whenever `bets`
     * changes.
     */
    override fun observeBetCount(
        game: String,
        statusTypes: List<BetStatusType>
    ): Flow<Long> {
        val _stringBuilder: StringBuilder = StringBuilder()
        // The game placeholder always comes first, so the status placeholders start at 2. With two
        // statuses the SQL ends in IN (?,?).
        _stringBuilder.append("SELECT COUNT(*) FROM bets WHERE gameId == ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND bet_status IN (")
        val _inputSize: Int = statusTypes.size
        // An empty list leaves IN (), so the Flow emits 0 for any game.
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        return createFlow(
            __db,
            false,
            arrayOf<String>("bets"),
            object : Function1<SQLiteConnection, Long> {
                override fun invoke(_connection: SQLiteConnection): Long {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        _stmt.bindText(_argIndex, game)
                        // Set to 2 after the game is bound, so the loop binds statuses at 2, 3 and
                        // so on, in list order.
                        _argIndex = 2
                        for (_item: BetStatusType in statusTypes) {
                            _stmt.bindText(_argIndex, __converters.betStatusTypeToString(_item))
                            _argIndex++
                        }
                        val _result: Long
                        if (_stmt.step()) {
                            _result = _stmt.getLong(0)
                        } else {
                            _result = 0L
                        }
                        // Emits 0 only if the COUNT query yields no row, which COUNT(*) does not
                        // do.
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
            })
    }

    /**
     * Emits a game's bets whose status is in the list, newest first, and re-emits when `bets`
     * changes.
     */
    override fun observeBetsByStatus(
        game: String,
        statusTypes: List<BetStatusType>
    ): Flow<List<BetEntity>> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM bets WHERE gameId == ")
        _stringBuilder.append("?")
        // The lower-case and means the same as AND, because SQL keywords ignore case.
        _stringBuilder.append(" and bet_status IN (")
        val _inputSize: Int = statusTypes.size
        appendPlaceholders(_stringBuilder, _inputSize)
        // The ORDER BY comes after the closing parenthesis, so it sorts only the filtered rows.
        _stringBuilder.append(") ORDER BY date DESC")
        val _sql: String = _stringBuilder.toString()
        return createFlow(
            __db,
            false,
            arrayOf<String>("bets"),
            object : Function1<SQLiteConnection, List<BetEntity>> {
                override fun invoke(_connection: SQLiteConnection): List<BetEntity> {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        // The binding layout is the same as in observeBetCount: game at 1, then
                        // the statuses from 2 onward.
                        var _argIndex: Int = 1
                        _stmt.bindText(_argIndex, game)
                        _argIndex = 2
                        for (_item: BetStatusType in statusTypes) {
                            _stmt.bindText(_argIndex, __converters.betStatusTypeToString(_item))
                            _argIndex++
                        }
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                        val _columnIndexOfFirstDrawNumber: Int =
                            getColumnIndexOrThrow(_stmt, "first_draw_number")
                        val _columnIndexOfLastDrawNumber: Int =
                            getColumnIndexOrThrow(_stmt, "last_draw_number")
                        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
                        val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                        val _columnIndexOfBetStatus: Int = getColumnIndexOrThrow(_stmt, "bet_status")
                        val _columnIndexOfIsFavorite: Int =
                            getColumnIndexOrThrow(_stmt, "is_favorite")
                        val _result: MutableList<BetEntity> = ArrayList<BetEntity>()
                        while (_stmt.step()) {
                            val _item_1: Int
                            // The loop variable is named _item_1 because _item is already taken by
                            // the status loop above; it holds the row id.
                            _item_1 = _stmt.getLong(_columnIndexOfId).toInt()
                            val _tmpGameId: String?
                            if (_stmt.isNull(_columnIndexOfGameId)) {
                                _tmpGameId = null
                            } else {
                                _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                            }
                            val _tmpDate: Long?
                            if (_stmt.isNull(_columnIndexOfDate)) {
                                _tmpDate = null
                            } else {
                                _tmpDate = _stmt.getLong(_columnIndexOfDate)
                            }
                            val _tmpFirstDrawNumber: Long?
                            if (_stmt.isNull(_columnIndexOfFirstDrawNumber)) {
                                _tmpFirstDrawNumber = null
                            } else {
                                _tmpFirstDrawNumber = _stmt.getLong(_columnIndexOfFirstDrawNumber)
                            }
                            val _tmpLastDrawNumber: Long?
                            if (_stmt.isNull(_columnIndexOfLastDrawNumber)) {
                                _tmpLastDrawNumber = null
                            } else {
                                _tmpLastDrawNumber = _stmt.getLong(_columnIndexOfLastDrawNumber)
                            }
                            val _tmpBarcode: String?
                            if (_stmt.isNull(_columnIndexOfBarcode)) {
                                _tmpBarcode = null
                            } else {
                                _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                            }
                            val _tmpBet: RemoteWager?
                            val _tmp_1: String?
                            if (_stmt.isNull(_columnIndexOfBet)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(_columnIndexOfBet)
                            }
                            _tmpBet = __converters.remoteWagerFromJson(_tmp_1)
                            val _tmpBetStatus: BetStatusType?
                            val _tmp_2: String?
                            if (_stmt.isNull(_columnIndexOfBetStatus)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _stmt.getText(_columnIndexOfBetStatus)
                            }
                            _tmpBetStatus = __converters.betStatusTypeFromString(_tmp_2)
                            val _tmpIsFavorite: Boolean?
                            val _tmp_3: Int?
                            if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                            }
                            _tmpIsFavorite = if (_tmp_3 == null) null else _tmp_3 != 0
                            _result.add(
                                BetEntity(
                                    _item_1,
                                    _tmpGameId,
                                    _tmpDate,
                                    _tmpFirstDrawNumber,
                                    _tmpLastDrawNumber,
                                    _tmpBarcode,
                                    _tmpBet,
                                    _tmpBetStatus,
                                    _tmpIsFavorite
                                )
                            )
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
            })
    }

    // Pages through the bets of a game, newest first.
    override fun observeBetsById(game: String): PagingSource<Int, BetEntity> {
        // Only the base query is written here. The paging source adds the limit and offset for
        // each page it loads.
        val _sql: String = "SELECT * FROM bets WHERE gameId == ? ORDER BY date DESC"
        // RoomRawQuery keeps the SQL together with a binder lambda, so the game is bound again
        // every time a page statement is prepared. "bets" is the table whose changes invalidate
        // the source.
        return BetPagingSource(RoomRawQuery(_sql) { _stmt ->
            _stmt.bindText(1, game)
        }, this, __db, "bets")
    }

    /**
     * Emits the newest bets of a game whose status is not in the list, at most count rows, and
     * re-emits when `bets` changes.
     */
    override fun observeBetsExcluding(
        game: String,
        count: Int,
        excludedStatuses: List<BetStatusType>
    ): Flow<List<BetEntity>> {
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM bets WHERE gameId == ")
        _stringBuilder.append("?")
        _stringBuilder.append(" AND bet_status NOT IN (")
        val _inputSize: Int = excludedStatuses.size
        appendPlaceholders(_stringBuilder, _inputSize)
        // The LIMIT placeholder is appended after the status list, so its index depends on how
        // many statuses there are.
        _stringBuilder.append(") ORDER BY date DESC LIMIT ")
        _stringBuilder.append("?")
        val _sql: String = _stringBuilder.toString()
        return createFlow(
            __db,
            false,
            arrayOf<String>("bets"),
            object : Function1<SQLiteConnection, List<BetEntity>> {
                override fun invoke(_connection: SQLiteConnection): List<BetEntity> {
                    val _stmt: SQLiteStatement = _connection.prepare(_sql)
                    try {
                        var _argIndex: Int = 1
                        _stmt.bindText(_argIndex, game)
                        _argIndex = 2
                        for (_item: BetStatusType in excludedStatuses) {
                            _stmt.bindText(_argIndex, __converters.betStatusTypeToString(_item))
                            _argIndex++
                        }
                        // The LIMIT argument follows the game and the excluded statuses.
                        _argIndex = 2 + _inputSize
                        // Example: with two excluded statuses, the game is at 1, the statuses at 2
                        // and 3, and count at 4. SQLite treats a negative LIMIT as no limit, and a
                        // count of 0 gives an empty list.
                        _stmt.bindLong(_argIndex, count.toLong())
                        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                        val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                        val _columnIndexOfFirstDrawNumber: Int =
                            getColumnIndexOrThrow(_stmt, "first_draw_number")
                        val _columnIndexOfLastDrawNumber: Int =
                            getColumnIndexOrThrow(_stmt, "last_draw_number")
                        val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
                        val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                        val _columnIndexOfBetStatus: Int = getColumnIndexOrThrow(_stmt, "bet_status")
                        val _columnIndexOfIsFavorite: Int =
                            getColumnIndexOrThrow(_stmt, "is_favorite")
                        val _result: MutableList<BetEntity> = ArrayList<BetEntity>()
                        while (_stmt.step()) {
                            val _item_1: Int
                            _item_1 = _stmt.getLong(_columnIndexOfId).toInt()
                            val _tmpGameId: String?
                            if (_stmt.isNull(_columnIndexOfGameId)) {
                                _tmpGameId = null
                            } else {
                                _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                            }
                            val _tmpDate: Long?
                            if (_stmt.isNull(_columnIndexOfDate)) {
                                _tmpDate = null
                            } else {
                                _tmpDate = _stmt.getLong(_columnIndexOfDate)
                            }
                            val _tmpFirstDrawNumber: Long?
                            if (_stmt.isNull(_columnIndexOfFirstDrawNumber)) {
                                _tmpFirstDrawNumber = null
                            } else {
                                _tmpFirstDrawNumber = _stmt.getLong(_columnIndexOfFirstDrawNumber)
                            }
                            val _tmpLastDrawNumber: Long?
                            if (_stmt.isNull(_columnIndexOfLastDrawNumber)) {
                                _tmpLastDrawNumber = null
                            } else {
                                _tmpLastDrawNumber = _stmt.getLong(_columnIndexOfLastDrawNumber)
                            }
                            val _tmpBarcode: String?
                            if (_stmt.isNull(_columnIndexOfBarcode)) {
                                _tmpBarcode = null
                            } else {
                                _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                            }
                            val _tmpBet: RemoteWager?
                            val _tmp_1: String?
                            if (_stmt.isNull(_columnIndexOfBet)) {
                                _tmp_1 = null
                            } else {
                                _tmp_1 = _stmt.getText(_columnIndexOfBet)
                            }
                            _tmpBet = __converters.remoteWagerFromJson(_tmp_1)
                            val _tmpBetStatus: BetStatusType?
                            val _tmp_2: String?
                            if (_stmt.isNull(_columnIndexOfBetStatus)) {
                                _tmp_2 = null
                            } else {
                                _tmp_2 = _stmt.getText(_columnIndexOfBetStatus)
                            }
                            _tmpBetStatus = __converters.betStatusTypeFromString(_tmp_2)
                            val _tmpIsFavorite: Boolean?
                            val _tmp_3: Int?
                            if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                                _tmp_3 = null
                            } else {
                                _tmp_3 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                            }
                            // A NULL flag stays null here, rather than turning into false.
                            _tmpIsFavorite = if (_tmp_3 == null) null else _tmp_3 != 0
                            _result.add(
                                BetEntity(
                                    _item_1,
                                    _tmpGameId,
                                    _tmpDate,
                                    _tmpFirstDrawNumber,
                                    _tmpLastDrawNumber,
                                    _tmpBarcode,
                                    _tmpBet,
                                    _tmpBetStatus,
                                    _tmpIsFavorite
                                )
                            )
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
            })
    }

    /**
     * Counts every bet of a game whatever its status. An unknown game gives 0.
     */
    override fun countBets(game: String): Long {
        val _functionResult: Long? = performBlocking(__db, true, false) { _connection ->
            val _sql: String = "SELECT COUNT(*) FROM bets WHERE gameId == ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, game)
                val _result: Long
                if (_stmt.step()) {
                    _result = _stmt.getLong(0)
                } else {
                    _result = 0L
                }
                _result
            } finally {
                _stmt.close()
            }
        }
        // The block always yields a value, so this !! unwraps a result that is never null.
        return _functionResult!!
    }

    // Deletes the bets of a game that have the given status.
    override fun updateStatus(
        statusType: BetStatusType,
        game: String
    ) {
        // Both conditions must hold. Bets of other games, and bets of this game with another
        // status, stay. The status is compared as converter text.
        val _functionResult: Unit = performBlocking(__db, false, true) { _connection ->
            val _sql: String = "DELETE FROM bets WHERE bet_status = ? AND gameId == ?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.bindText(1, __converters.betStatusTypeToString(statusType))
                _stmt.bindText(2, game)
                // A single step runs the DELETE, and no row count is read back.
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Paging source for observeBetsById. The base class wraps the base query with LIMIT and OFFSET
     * for each page and watches the given tables for invalidation, and this class maps each page's
     * rows into entities.
     */
    private class BetPagingSource(
        query: RoomRawQuery,
        dao: BetDao2,
        db: RoomDatabase,
        vararg tables: String
    ) : LimitOffsetPagingSource<BetEntity>(query, db, *tables) {
        /**
         * The outer DAO, kept so that convertRows can reach its database and its shared converter.
         */
        private val dao: BetDao2

        init {
            this.dao = dao
        }

        /**
         * Runs as a suspending read on a read-only connection with no transaction, and returns the
         * rows of one page in the order of the query.
         */
        public override suspend fun convertRows(
            limitOffsetQuery: RoomRawQuery,
            itemCount: Int
        ): List<BetEntity> {
            val _functionResult: List<BetEntity> = performSuspending(this.dao.__db, true, false) {
                _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
                // The binder from observeBetsById fills the game placeholder. It runs on the
                // freshly prepared statement, before any column lookup or step.
                limitOffsetQuery.getBindingFunction().invoke(_stmt)
                try {
                    // The page query selects every column, so the same names and decoding as the
                    // other reads apply.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfGameId: Int = getColumnIndexOrThrow(_stmt, "gameId")
                    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfFirstDrawNumber: Int =
                        getColumnIndexOrThrow(_stmt, "first_draw_number")
                    val _columnIndexOfLastDrawNumber: Int =
                        getColumnIndexOrThrow(_stmt, "last_draw_number")
                    val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
                    val _columnIndexOfBet: Int = getColumnIndexOrThrow(_stmt, "bet")
                    val _columnIndexOfBetStatus: Int = getColumnIndexOrThrow(_stmt, "bet_status")
                    val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "is_favorite")
                    val _result: MutableList<BetEntity> = ArrayList<BetEntity>()
                    while (_stmt.step()) {
                        val _item_id: Int
                        _item_id = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpGameId: String?
                        if (_stmt.isNull(_columnIndexOfGameId)) {
                            _tmpGameId = null
                        } else {
                            _tmpGameId = _stmt.getText(_columnIndexOfGameId)
                        }
                        val _tmpDate: Long?
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            _tmpDate = null
                        } else {
                            _tmpDate = _stmt.getLong(_columnIndexOfDate)
                        }
                        val _tmpFirstDrawNumber: Long?
                        if (_stmt.isNull(_columnIndexOfFirstDrawNumber)) {
                            _tmpFirstDrawNumber = null
                        } else {
                            _tmpFirstDrawNumber = _stmt.getLong(_columnIndexOfFirstDrawNumber)
                        }
                        val _tmpLastDrawNumber: Long?
                        if (_stmt.isNull(_columnIndexOfLastDrawNumber)) {
                            _tmpLastDrawNumber = null
                        } else {
                            _tmpLastDrawNumber = _stmt.getLong(_columnIndexOfLastDrawNumber)
                        }
                        val _tmpBarcode: String?
                        if (_stmt.isNull(_columnIndexOfBarcode)) {
                            _tmpBarcode = null
                        } else {
                            _tmpBarcode = _stmt.getText(_columnIndexOfBarcode)
                        }
                        val _tmpBet: RemoteWager?
                        val _tmp: String?
                        if (_stmt.isNull(_columnIndexOfBet)) {
                            _tmp = null
                        } else {
                            _tmp = _stmt.getText(_columnIndexOfBet)
                        }
                        // Goes through dao, so paged rows decode wagers with the same converter
                        // instance as every other read.
                        _tmpBet = this.dao.__converters.remoteWagerFromJson(_tmp)
                        val _tmpBetStatus: BetStatusType?
                        val _tmp_1: String?
                        if (_stmt.isNull(_columnIndexOfBetStatus)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getText(_columnIndexOfBetStatus)
                        }
                        // The status is decoded through the same converter that wrote it, so paged
                        // entities carry the same enum values as the other reads.
                        _tmpBetStatus = this.dao.__converters.betStatusTypeFromString(_tmp_1)
                        val _tmpIsFavorite: Boolean?
                        val _tmp_2: Int?
                        if (_stmt.isNull(_columnIndexOfIsFavorite)) {
                            _tmp_2 = null
                        } else {
                            _tmp_2 = _stmt.getLong(_columnIndexOfIsFavorite).toInt()
                        }
                        _tmpIsFavorite = if (_tmp_2 == null) null else _tmp_2 != 0
                        _result.add(
                            BetEntity(
                                _item_id,
                                _tmpGameId,
                                _tmpDate,
                                _tmpFirstDrawNumber,
                                _tmpLastDrawNumber,
                                _tmpBarcode,
                                _tmpBet,
                                _tmpBetStatus,
                                _tmpIsFavorite
                            )
                        )
                    }
                    // The block's last expression becomes the result of performSuspending.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // The list holds at most one page of rows, in date order from newest to oldest.
            return _functionResult
        }
    }

    companion object {
        /**
         * Reports no converter classes that have to be supplied from outside; the only converter
         * this DAO uses is the one built in its own __converters field.
         */
        fun getRequiredConverters(): List<KClass<*>> {
            return emptyList()
        }
    }
}
