/*
 * Adapts a platform SQLiteStatement to the SqlStatement interface by forwarding each call to it
 * unchanged.
 */
package unnamed

import android.database.sqlite.SQLiteStatement

/**
 * The same delegate is also handed to the SqliteProgramWrapper base.
 */
class SqliteStatementWrapper(private val delegate: SQLiteStatement) : SqliteProgramWrapper(delegate), SqlStatement {

    override fun execute() {
        delegate.execute()
    }

    override fun executeUpdateDelete(): Int {
        return delegate.executeUpdateDelete()
    }

    override fun executeInsert(): Long {
        return delegate.executeInsert()
    }
}
