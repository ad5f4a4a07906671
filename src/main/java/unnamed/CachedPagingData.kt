/*
 * Wraps a paging result so its page-event stream is shared through a CachedPageEventFlow running
 * in the given scope. asPagingData rebuilds a ComputationResult around that shared stream, passing
 * load states and refreshes through from the parent unchanged, and its swapHandler returns the
 * shared flow's snapshot.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class CachedPagingData<T : Any>(
    private val scope: CoroutineScope,
    private val parent: ComputationResult<T>,
    tracker: PagingTracker?
) {
    /**
     * Built once per instance, so every asPagingData call shares this one multicast source.
     */
    private val multicasted: CachedPageEventFlow<T> = CachedPageEventFlow(
        src = parent.downstreamFlow,
        scope = scope
    )

    // No tracker is kept, so this always yields null.
    fun tracker(): PagingTracker? {
        return null
    }

    fun asPagingData(): ComputationResult<T> = ComputationResult(
        downstreamFlow = multicasted.downstreamFlow
            .onStart {
                tracker()
            }
            .onCompletion {
                tracker()
            },
        loadStates = parent.loadStates,
        refreshes = parent.refreshes,
        swapHandler = { multicasted.snapshot() }
    )

    suspend fun close() {
        multicasted.close()
    }
}
