/*
 * Adapts a plain Executor into a coroutine dispatcher that also implements Delay. Dispatches go
 * straight to the executor. When the executor rejects a task, the rejection is reported as a
 * cancellation and the task runs on Dispatchers.Default instead. Timed work uses the executor's
 * own scheduling only when it is a ScheduledExecutorService that accepts the task; otherwise it
 * falls back to DefaultDelay.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcherBase(), Delay {

    init {
        // Checked once at construction, so an executor that ExecutorValidator refuses never yields
        // a dispatcher.
        ExecutorValidator.validate(executor)
    }

    private fun CoroutineContext.handleRejectedExecution(exception: RejectedExecutionException) = handleCoroutineException(
        this,
        CancellationException("The task was rejected", exception)
    )

    /**
     * Reports a rejection and returns null instead of throwing, so callers can fall back through
     * the elvis operator.
     */
    private fun ScheduledExecutorService.scheduleBlock(block: Runnable, context: CoroutineContext, timeMillis: Long) =
        try {
            schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            context.handleRejectedExecution(e)
            null
        }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            traceTaskDispatch()
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            traceTaskDispatch()
            context.handleRejectedExecution(e)
            // The rejected block still runs: after the report it is handed to Dispatchers.Default.
            Dispatchers.Default.dispatch(context, block)
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        (executor as? ScheduledExecutorService)?.scheduleBlock(block, context, timeMillis)?.let {
            FutureDisposableHandle(it)
        } ?: DefaultDelay.invokeOnTimeout(timeMillis, block, context)

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val scheduledFuture = (executor as? ScheduledExecutorService)?.scheduleBlock(DispatchContinuation(this, continuation), continuation.context, timeMillis)

        // Cancelling the continuation cancels the scheduled future through FutureCancelHandler; a
        // null future means either no scheduler or a rejected task, and both go to DefaultDelay.
        scheduledFuture?.let { continuation.invokeOnCancellation(FutureCancelHandler(it)) }
            ?: DefaultDelay.scheduleResumeAfterDelay(timeMillis, continuation)
    }

    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    /**
     * Equality and hash both use executor identity, so two dispatchers over the same executor
     * instance compare equal.
     */
    override fun equals(other: Any?) = other is ExecutorDispatcher && other.executor === executor

    override fun hashCode(): Int = System.identityHashCode(executor)

    override fun toString(): String = executor.toString()
}
