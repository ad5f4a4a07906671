/*
 * Implementations must schedule resuming a continuation after a delay. Timeout callbacks go to
 * defaultTimeoutScheduler unless overridden.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

interface TimeoutScheduler {
    fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        return defaultTimeoutScheduler.invokeOnTimeout(timeMillis, block, context)
    }

    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
