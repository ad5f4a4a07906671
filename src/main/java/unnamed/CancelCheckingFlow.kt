package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that checks for cancellation before each value it passes on.
 */
private class CancelCheckingFlow<T>(
    private val snapshot: Flow<T>,
) : SnapshotSource<T> {
    /**
     * Every collect call gets its own wrapper around the caller's collector.
     */
    override suspend fun collect(collector: FlowCollector<T>) = snapshot.collect(CollectorWrapper(collector))
}
