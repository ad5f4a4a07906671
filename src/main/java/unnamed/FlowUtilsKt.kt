/*
 * Runs suspend blocks in another context on the current thread, without dispatch, and decides
 * which flow collectors get wrapped for that.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Starts block in newContext without dispatching, with the context's thread-local state installed
internal suspend fun <T, V> undispatchedWith(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = threadContextElements(newContext),
    block: suspend (V) -> T
): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldValue = updateThreadContext(newContext, countOrElement)
        // The finally restores the old thread state once block returns, throws or first suspends.
        try {
            block.startCoroutineUninterceptedOrReturn(value, StackFrameContinuation(uCont, newContext))
        } finally {
            restoreThreadContext(newContext, oldValue)
        }
    }

/**
 * ChannelCollector and NoOpFlowCollector are returned as they are; any other collector is wrapped
 * with emitContext.
 */
private fun <T> FlowCollector<T>.withUndispatchedContext(emitContext: CoroutineContext): FlowCollector<T> =
    when (this) {
        is ChannelCollector -> this
        is NoOpFlowCollector -> this
        else -> UndispatchedContextCollector(this, emitContext)
    }
