/*
 * Runs a producer block against a channel and, once the block returns, fails with an error if the
 * channel is still open for sending. cloneWith rebuilds the flow with a new context, capacity or
 * overflow policy but the same block, so copies made by ChannelFlow operators keep this check.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.internal.ChannelFlow

private class CallbackFlow<T>(
    private val block: suspend ChannelSource<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBlock<T>(block, context, capacity, onBufferOverflow) {
    override fun cloneWith(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        CallbackFlow(block, context, capacity, onBufferOverflow)

    override suspend fun collectTo(scope: ChannelSource<T>) {
        super.collectTo(scope)
        // The check is reached only if the block returns normally; an exception from
        // super.collectTo propagates before it.
        if (!scope.isClosedForSend) {
            error("'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                    "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                    "See callbackFlow API documentation for the details.")
        }
    }
}
