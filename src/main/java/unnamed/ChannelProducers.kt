/*
 * Builds producer coroutines that own a channel and hands them back as receive channels. It also
 * lets a producer suspend until its channel closes and then run its cleanup.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

suspend fun ChannelSource<*>.awaitClose(block: () -> Unit) {
    // The receiver must be the current coroutine's own Job, as it is inside a produce block.
    // Otherwise the call fails with IllegalStateException.
    check(coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose {
                cont.resume(Unit)
            }
        }
    } finally {
        // Runs in finally, so the cleanup block runs both when the channel closes and when the
        // waiting coroutine is cancelled.
        block()
    }
}

fun <E> CoroutineScope2.produceImpl(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: CompletionHandler? = null,
    block: suspend ChannelSource<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = ProducerCoroutine(newContext, channel)
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    // The coroutine itself is returned, so callers receive through the object that owns the
    // channel.
    return coroutine
}

fun <E> CoroutineScope2.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend ChannelSource<E>.() -> Unit,
) = produceImpl(context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, null, block)
