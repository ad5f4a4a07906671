/*
 * Suspending runner that executes a block on a BindableStatement for the given SQL and returns its
 * result.
 */
package unnamed

interface TransactionRunner {
    suspend fun <R> runInTransaction(sql: String, block: BindableStatement.() -> R): R
}
