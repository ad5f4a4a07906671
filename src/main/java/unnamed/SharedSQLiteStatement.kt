package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Prepares a [SupportSQLiteStatement] on demand and hands out a single cached instance
 * until it is released; further callers get a freshly compiled statement meanwhile.
 *
 * @property database The database to create the statement in.
 */
public abstract class SharedSQLiteStatement(private val database: RoomDatabase) {
    private val lock = AtomicBoolean(false)

    /**
     * Lazy, so the query is only compiled once a caller can use the cached statement.
     */
    private val stmt = lazy { createStatement() }

    /**
     * Returns the SQL statement that will be compiled into a [SupportSQLiteStatement].
     */
    protected abstract fun createQuery(): String

    private fun createStatement(): SupportSQLiteStatement {
        val query = createQuery()
        return database.compileStatement(query)
    }

    private fun getStmt(): SupportSQLiteStatement = stmt.value

    private fun getStatement(canUseCached: Boolean): SupportSQLiteStatement {
        // use lazy so that statement is only created if needed
        return if (canUseCached) {
            getStmt()
        } else {
            createStatement()
        }
    }

    /**
     * Returns a prepared statement. [release] must be called when done with it.
     */
    public fun acquire(): SupportSQLiteStatement {
        assertNotMainThread()
        // Only the caller that flips the flag from false to true gets the cached statement;
        // concurrent callers get a newly compiled one.
        return getStatement(lock.compareAndSet(false, true))
    }

    protected open fun assertNotMainThread() {
        database.assertNotMainThread()
    }

    /**
     * Releases the statement; it must not be reused afterwards.
     *
     * @param statement The statement acquired from this SharedSQLiteStatement.
     */
    public fun release(statement: SupportSQLiteStatement) {
        // Identity check: only releasing the cached instance frees it for reuse; other statements
        // leave the flag set.
        if (statement === stmt.value) {
            lock.set(false)
        }
    }
}
