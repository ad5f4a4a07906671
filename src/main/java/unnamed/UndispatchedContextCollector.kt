/*
 * Forwards each value to the downstream collector inside emitContext without dispatching. The
 * thread context elements and the emit lambda are each built once, at construction, and reused on
 * every emit.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

// Emits into the downstream collector within emitContext, without dispatching.
private class UndispatchedContextCollector<T>(
    downstream: FlowCollector<T>,
    emitContext: CoroutineContext
) : FlowCollector<T> {
    private val context = emitContext
    private val contextState = ThreadContext.threadContextElements(emitContext)
    private val emitRef: suspend (T) -> Unit = { value: T -> downstream.emit(value) }

    override suspend fun emit(value: T) {
        return undispatchedWith(context, value, contextState, emitRef)
    }
}
