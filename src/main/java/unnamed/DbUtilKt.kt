/*
 * Exposes database helpers as top-level and extension functions that pass their receiver and
 * arguments straight to DbUtilKtImpl, except ensureOpen, which goes to DbUtilCommon. None adds
 * logic of its own, so results, threading and exceptions are those of the delegates; the Throws
 * annotation on readVersion declares IOException for Java callers.
 */
package unnamed

import android.database.Cursor
import android.os.CancellationSignal
import java.io.File
import java.io.IOException

fun Vk4.ensureOpen() {
    DbUtilCommon.ensureOpen(this)
}

fun p05.checkpoint() {
    DbUtilKtImpl.checkpoint(this)
}

suspend fun ti4.performSuspending(
    inTransaction: Boolean
): fp0 {
    return DbUtilKtImpl.performSuspending(this, inTransaction)
}

fun <T> ti4.performBlocking(
    inTransaction: Boolean,
    asExecute: Boolean,
    block: (Vk4) -> T
): T {
    return DbUtilKtImpl.performBlocking(this, inTransaction, asExecute, block)
}

suspend fun <T: Any?> ti4.performSuspendingBlock(
    inTransaction: Boolean,
    asExecute: Boolean,
    block: (Vk4) -> T,
): T {
    return DbUtilKtImpl.performSuspendingBlock(this, inTransaction, asExecute, block)
}

fun query(
    db: ti4,
    sqLiteQuery: u05,
    inTransaction: Boolean,
    signal: CancellationSignal?
): Cursor {
    return DbUtilKtImpl.query(db, sqLiteQuery, inTransaction, signal)
}

@Throws(IOException::class)
fun readVersion(databaseFile: File): Int {
    return DbUtilKtImpl.readVersion(databaseFile)
}
