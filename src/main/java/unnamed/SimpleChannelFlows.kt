package unnamed

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Flow whose values are sent by [block] through a rendezvous channel from a separate
 * producer coroutine; the producer is cancelled once the channel is drained and the
 * resulting flow is buffered.
 */
object SimpleChannelFlows {

    fun <T> simpleChannelFlow(block: suspend SimpleProducerScope<T>.() -> Unit): Flow<T> = flow {
        coroutineScope {
            // Capacity 0 is a rendezvous channel, so each send suspends until the loop below
            // receives the value.
            val ch = Channel<T>(0)
            // Closing with the caught error makes the loop rethrow it, while a normal close ends
            // the loop.
            val producer = launch { try { coroutineScope { SimpleProducerScopeImpl(this, ch).block() }; ch.close() } catch (e: Throwable) { ch.close(e) } }
            for (v in ch) emit(v)
            producer.cancel()
        }
    }.buffer(Channel.BUFFERED)

}
