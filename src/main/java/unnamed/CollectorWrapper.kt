/*
 * Collector wrapper that checks the collecting coroutine is still active before passing each value
 * to the wrapped collector.
 */
package unnamed

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

internal class CollectorWrapper<T>(
    private val wrapped: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Throws CancellationException here if the coroutine was cancelled, so the value is never
        // emitted.
        currentCoroutineContext().ensureActive()
        wrapped.emit(value)
    }
}
