/*
 * Room data access for the scanned_tickets table, blocking the caller through performBlocking. The
 * two queries run on a read-only connection, while the insert and the update run in a write
 * transaction. Game and status are turned to and from text by one WagerJsonMapper, both when
 * binding values and when reading rows. Both queries hand their prepared statement to readTickets,
 * which maps each row to a ScannedTicketEntity. Every statement is closed in a finally block, even
 * when binding or stepping throws.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import gr.dorberen.store.domain.findsuccess.entity.TicketGame
import gr.dorberen.store.domain.findsuccess.entity.TicketStatus
import gr.dorberen.store.framework.db.entity.ticket.ScannedTicketEntity
import kotlin.reflect.KClass

class ScannedTicketDaoImpl(
  __db: RoomDatabase
) : ScannedTicketDao {
  private val __db: RoomDatabase = __db

  /**
   * Shared by the insert adapter, the update and readTickets, so the text written and the text
   * read go through the same mapping.
   */
  private val __converters: WagerJsonMapper = WagerJsonMapper()

  /**
   * Binds one entity per insert; Room's insert runs it once for each element of the array given to
   * insertScannedTickets.
   */
  private val __insertAdapterOfScannedTicketEntity: EntityInsertAdapter<ScannedTicketEntity> = object : EntityInsertAdapter<ScannedTicketEntity>() {
    // nullif(?, 0) stores an id of 0 as NULL rather than 0. OR REPLACE swaps out a row that
    // clashes on a unique key instead of failing the insert.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `scanned_tickets` (`id`,`barcode`,`game`,`cost`,`date`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ScannedTicketEntity) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.barcode)
      val _tmpGame: String? = __converters.ticketGameToString(entity.game)
      // When the converter returns null, the column gets SQL NULL instead of text; the status
      // column below is handled the same way.
      if (_tmpGame == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpGame)
      }
      statement.bindDouble(4, entity.cost)
      statement.bindLong(5, entity.date)
      val _tmpStatus: String? = __converters.ticketStatusToString(entity.status)
      if (_tmpStatus == null) {
        statement.bindNull(6)
      } else {
        statement.bindText(6, _tmpStatus)
      }
    }
  }

  public override fun getScannedTickets(limit: Int, offset: Int): List<ScannedTicketEntity> {
    // Newest date first; with limit 20 and offset 40 the call returns the 41st to 60th newest
    // rows, and an empty list past the end.
    val _sql: String = "SELECT * FROM scanned_tickets ORDER BY date DESC LIMIT ? OFFSET ?"
    // true, false: a read-only connection and no transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, limit.toLong())
        _stmt.bindLong(2, offset.toLong())
        readTickets(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getScannedTicketsByBarcode(barcode: String): List<ScannedTicketEntity> {
    // Returns a list, empty when no row has the barcode.
    val _sql: String = "SELECT * FROM scanned_tickets WHERE barcode = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, barcode)
        readTickets(_stmt)
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * false, true: a writable connection inside a transaction, so the entities of one call are
   * committed together or rolled back together.
   */
  public override fun insertScannedTickets(vararg scannedTicket: ScannedTicketEntity): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfScannedTicketEntity.insert(_connection, scannedTicket)
  }

  public override fun saveScannedTicket(
    barcode: String,
    date: Long,
    cost: Double,
    game: TicketGame,
    status: TicketStatus?,
  ) {
    // Changes every row with the barcode and never inserts; a barcode with no row leaves the table
    // as it was.
    val _sql: String = "UPDATE scanned_tickets SET date = ?, cost = ?, game = ?, status = ? WHERE barcode = ?"
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, date)
        _stmt.bindDouble(2, cost)
        val _tmpGame: String? = __converters.ticketGameToString(game)
        if (_tmpGame == null) _stmt.bindNull(3) else _stmt.bindText(3, _tmpGame)
        val _tmpStatus: String? = __converters.ticketStatusToString(status)
        if (_tmpStatus == null) _stmt.bindNull(4) else _stmt.bindText(4, _tmpStatus)
        _stmt.bindText(5, barcode)
        // A single step runs the UPDATE; there is no result row to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  private fun readTickets(_stmt: SQLiteStatement): List<ScannedTicketEntity> {
    // Indices are looked up once by name in the SELECT * result, throwing if a column is missing,
    // and then reused for every row.
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfBarcode: Int = getColumnIndexOrThrow(_stmt, "barcode")
    val _columnIndexOfGame: Int = getColumnIndexOrThrow(_stmt, "game")
    val _columnIndexOfCost: Int = getColumnIndexOrThrow(_stmt, "cost")
    val _columnIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
    val _result: MutableList<ScannedTicketEntity> = mutableListOf()
    // Each step moves to the next row; a query with no rows gives an empty list.
    while (_stmt.step()) {
      val _tmpGame: TicketGame? = __converters.ticketGameFromString(if (_stmt.isNull(_columnIndexOfGame)) null else _stmt.getText(_columnIndexOfGame))
      val _tmpStatus: TicketStatus? = __converters.ticketStatusFromString(if (_stmt.isNull(_columnIndexOfStatus)) null else _stmt.getText(_columnIndexOfStatus))
      // The id is read as a Long and narrowed to Int to fit the entity.
      _result.add(ScannedTicketEntity(
        id = _stmt.getLong(_columnIndexOfId).toInt(),
        barcode = _stmt.getText(_columnIndexOfBarcode),
        game = _tmpGame,
        cost = _stmt.getDouble(_columnIndexOfCost),
        date = _stmt.getLong(_columnIndexOfDate),
        status = _tmpStatus,
      ))
    }
    return _result
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
