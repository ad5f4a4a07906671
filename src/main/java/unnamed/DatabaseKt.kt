/*
 * Runs the given SQL through runInTransaction, handing it isSelectable, which calls step() on the
 * statement it receives.
 */
package unnamed

internal suspend fun TransactionRunner.executeSqlAndWait(sql: String) {
    runInTransaction(sql, ::isSelectable)
}

private fun isSelectable(it: BindableStatement) = it.step()
