package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map

// Re-runs the block every time one of the observed tables is invalidated.
fun <R> createFlow(
    db: RoomDatabase,
    inTransaction: Boolean,
    tableNames: Array<String>,
    block: Function1<SqlConnection, R>,
): Flow<R> {
    // emitInitialState runs the block once straight away. conflate drops invalidations that arrive
    // while a query runs, so a burst reruns the block only once more.
    return db.invalidationTracker.createFlow(*tableNames, emitInitialState = true)
        .conflate()
        .map {
            performSuspending(
                db,
                isReadOnly = true,
                inTransaction = inTransaction,
                block = block,
            )
        }
}
