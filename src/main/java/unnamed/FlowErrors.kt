package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

fun <T> Flow<T>.catch(
    action: suspend FlowCollector<T>.(cause: Throwable) -> Unit
): Flow<T> = CatchImpl(this, action)

private class CatchImplCollector<T>(
    private val downstream: FlowCollector<T>,
    private val fromDownstream: Ref.ObjectRef<Throwable?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            downstream.emit(value)
        } catch (e: Throwable) {
            // Recorded so catchImpl can tell a downstream failure from an upstream one.
            fromDownstream.element = e
            throw e
        }
    }
}

private class CatchImpl<T>(
    private val upstream: Flow<T>,
    private val action: suspend FlowCollector<T>.(cause: Throwable) -> Unit
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Only upstream exceptions come back here; downstream failures are rethrown, so the action
        // never handles them.
        val cause = upstream.catchImpl(collector)
        if (cause != null) {
            // The action receives the original collector, so it can emit fallback values after
            // upstream failed.
            collector.action(cause)
        }
    }
}

internal suspend fun <T> Flow<T>.catchImpl(collector: FlowCollector<T>): Throwable? {
    val fromDownstream = Ref.ObjectRef<Throwable?>()
    return try {
        collect(CatchImplCollector(collector, fromDownstream))
        null // successfully completed with null
    } catch (e: Throwable) {
        // Exceptions thrown by the downstream or caused by cancelling this coroutine are not caught
        if (e.isSameCause(fromDownstream.element) || e.isCancellationOf(coroutineContext)) throw e
        // The downstream did not fail, so this is an upstream exception that is handed to the caller
        if (fromDownstream.element == null) return e
        if (e is CancellationException) {
            // The cancellation may have been caused by the `fromDownstream` exception, so that one is rethrown
            fromDownstream.element!!.addSuppressed(e)
            throw fromDownstream.element!!
        }
        // A non-cancellation upstream failure wins and carries the downstream failure as
        // suppressed.
        e.addSuppressed(fromDownstream.element!!)
        throw e
    }
}

private fun Throwable.isSameCause(other: Throwable?): Boolean {
    return other != null && other == this
}

@OptIn(InternalCoroutinesApi::class)
private fun Throwable.isCancellationOf(coroutineContext: CoroutineContext): Boolean {
    val job = coroutineContext[Job]
    // Without a cancelled Job, the exception cannot be this coroutine's own cancellation.
    if (job == null || !job.isCancelled) return false
    return isSameCause(job.getCancellationException())
}
