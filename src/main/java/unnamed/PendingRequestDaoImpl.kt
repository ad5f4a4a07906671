/*
 * Stores queued HTTP requests in the pending_requests table through Room and reads them back for
 * retry. Each operation runs its SQL inside performSuspending: the query is flagged read-only, and
 * the writes are flagged to run in a transaction. Each row holds the request body as JSON text,
 * written and parsed by WagerJsonMapper. It holds the method as its upper-case name, which
 * methodToString writes and parseMethod reads back. Callers insert a request, fetch the retryable
 * ones oldest first, and then either bump their retry counts or delete them by id.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import gr.dorberen.store.framework.db.entity.pendingrequest.PendingRequestEntity
import kotlin.reflect.KClass

class PendingRequestDaoImpl(
    private val database: RoomDatabase,
) : PendingRequestDao2 {
    /**
     * Used both when inserting and when reading, so the JSON that mapToJson writes must be what
     * mapFromJson accepts.
     */
    private val mapConverter = WagerJsonMapper()
    private val insertAdapter: EntityInsertAdapter<PendingRequestEntity> = object : EntityInsertAdapter<PendingRequestEntity>() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid. Because of OR REPLACE,
        // a nonzero id that already exists replaces that row.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `pending_requests` (`id`,`domain`,`path`,`body`,`method`,`created_at`,`retry_count`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

        // Bind indexes follow the column list above, from 1 for id through 7 for retry_count.
        // Reordering one side without the other stores values in the wrong columns.
        override fun bind(statement: SQLiteStatement, entity: PendingRequestEntity) {
            statement.bindLong(1, entity.id)
            statement.bindText(2, entity.domain)
            statement.bindText(3, entity.path)
            statement.bindText(4, mapConverter.mapToJson(entity.body))
            statement.bindText(5, methodToString(entity.method))
            statement.bindLong(6, entity.createdAt)
            statement.bindLong(7, entity.retryCount.toLong())
        }
    }
    /**
     * Returns the rowid of the inserted or replacing row, so an entity built with id 0 learns the
     * key SQLite chose.
     */
    override suspend fun insert(request: PendingRequestEntity): Long {
        val id = performSuspending(database, false, true, { connection ->
                val _result = this.insertAdapter.insertAndReturnId(connection, request)
                _result
            })
        return id
    }

    override suspend fun getRetryableByDomain(
        maxRetryCount: Int?,
        domain: String,
    ): List<PendingRequestEntity> {
        // Each filter value appears twice in the SQL, once for the IS NULL test and once for the
        // comparison, so it is bound to two placeholders.
        val _sql = "SELECT * FROM pending_requests WHERE (? IS NULL OR retry_count < ?) AND (? IS NULL OR domain = ?) ORDER BY created_at ASC"
        val _result = performSuspending(database, true, false, { connection ->
                val _stmt = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // A null maxRetryCount makes the first clause true for every row. A value of 3
                    // keeps rows whose retry_count is 0, 1 or 2.
                    if (maxRetryCount == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, maxRetryCount.toLong())
                    }
                    _argIndex = 2
                    if (maxRetryCount == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindLong(_argIndex, maxRetryCount.toLong())
                    }
                    _argIndex = 3
                    if (domain == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, domain)
                    }
                    _argIndex = 4
                    if (domain == null) {
                        _stmt.bindNull(_argIndex)
                    } else {
                        _stmt.bindText(_argIndex, domain)
                    }
                    // Column positions are looked up once before the loop, so a missing column
                    // throws here rather than on each row.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfDomain = getColumnIndexOrThrow(_stmt, "domain")
                    val _columnIndexOfPath = getColumnIndexOrThrow(_stmt, "path")
                    val _columnIndexOfBody = getColumnIndexOrThrow(_stmt, "body")
                    val _columnIndexOfMethod = getColumnIndexOrThrow(_stmt, "method")
                    val _columnIndexOfCreatedAt = getColumnIndexOrThrow(_stmt, ("created_at"))
                    val _columnIndexOfRetryCount = getColumnIndexOrThrow(_stmt, ("retry_count"))
                    val _result = mutableListOf<PendingRequestEntity>()
                    while (_stmt.step()) {
                        val _item: PendingRequestEntity
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        val _tmpDomain: String
                        _tmpDomain = _stmt.getText(_columnIndexOfDomain)
                        val _tmpPath: String
                        _tmpPath = _stmt.getText(_columnIndexOfPath)
                        val _tmpBody: Map<String, String>
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfBody)
                        _tmpBody = mapConverter.mapFromJson(value = _tmp)
                        val _tmpMethod: HttpMethod
                        val _tmp_1: String
                        _tmp_1 = _stmt.getText(_columnIndexOfMethod)
                        // An unrecognised method string throws IllegalArgumentException and aborts
                        // the whole read, not just this row.
                        _tmpMethod = this.parseMethod(_tmp_1)
                        val _tmpCreatedAt: Long
                        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
                        val _tmpRetryCount: Int
                        // retry_count is read as a 64-bit value and narrowed to Int.
                        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
                        _item = PendingRequestEntity(id = _tmpId,domain = _tmpDomain,path = _tmpPath,body = _tmpBody,method = _tmpMethod,createdAt = _tmpCreatedAt,retryCount = _tmpRetryCount)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    // Closing in finally releases the statement even when binding, stepping or
                    // conversion throws.
                    _stmt.close()
                }
            })
        return _result
    }

    /**
     * Builds the placeholder list at call time, with one placeholder per id, because the list
     * length is known only then.
     */
    override suspend fun incrementRetryCountByIds(ids: List<Long>) {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("UPDATE pending_requests SET retry_count = retry_count + 1 WHERE id IN (")
        val _inputSize = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        performSuspending(database, false, true, { connection ->
                val _stmt = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    // Ids bind in list order, starting at index 1. A repeated id still increments
                    // its row only once, because UPDATE changes each matching row once.
                    for (_item in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                    // A single step runs the UPDATE; no rows are read back.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * Uses the same placeholder expansion as incrementRetryCountByIds. Ids with no matching row
     * are ignored.
     */
    override suspend fun deleteByIds(ids: List<Long>) {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM pending_requests WHERE id IN (")
        val _inputSize = ids.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        performSuspending(database, false, true, { connection ->
                val _stmt = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    for (_item in ids) {
                        _stmt.bindLong(_argIndex, _item)
                        _argIndex++
                    }
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * Deleting an id that has no row changes nothing and raises no error.
     */
    override suspend fun deleteById(id: Long) {
        val _sql = "DELETE FROM pending_requests WHERE id = ?"
        performSuspending(database, false, true, { connection ->
                val _stmt = connection.prepare(_sql)
                try {
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, id)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            })
    }

    /**
     * The when has no else, so it must name every HttpMethod constant. Each string here must match
     * a branch in parseMethod, or stored rows fail to load.
     */
    private fun methodToString(method: HttpMethod): String {

        return when (method) {
            HttpMethod.GET -> "GET"
            HttpMethod.POST -> "POST"
            HttpMethod.PUT -> "PUT"
            HttpMethod.DELETE -> "DELETE"
            HttpMethod.PATCH -> "PATCH"
        }
    }

    private fun parseMethod(value_: String): HttpMethod {
        when (value_) {
            "GET" -> return HttpMethod.GET
            "PUT" -> return HttpMethod.PUT
            "POST" -> return HttpMethod.POST
            "PATCH" -> return HttpMethod.PATCH
            "DELETE" -> return HttpMethod.DELETE
            else -> throw IllegalArgumentException(("Can't convert value to enum, unknown value: " + value_))
        }
    }

    companion object {
        /**
         * Reports that this DAO needs no type converter classes.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
