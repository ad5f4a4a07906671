package unnamed

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Runs [block] in a new [FlowCoroutine] scope bound to the caller's continuation. */
suspend fun <R> runScoped(
    block: suspend CoroutineScope.() -> R
): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val coroutine = FlowCoroutine(uCont.context, uCont)
    // Starts block without dispatch on the caller's thread. If it finishes without suspending, its
    // result is returned directly.
    coroutine.startUndispatchedOrReturn(coroutine, block)
}

/** Creates a flow that runs [block] inside its own coroutine scope for every collector. */
fun <R> scopedFlow(
    block: suspend CoroutineScope.(FlowCollector<R>) -> Unit
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        // Each collect call builds a new scope, so work launched in block belongs only to that
        // collection.
        runScoped { block(collector) }
    }
}
