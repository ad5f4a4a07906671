package unnamed

import java.util.concurrent.CancellationException

/**
 * Receiving side of a channel.
 */
interface ReceiveChannel<out E> {
    /**
     * Suspends until an element is received; the outcome is wrapped in a [ChannelResult].
     */
    suspend fun receiveCatching(): ChannelResult<E>

    /**
     * Cancels this channel with an optional cancellation [cause].
     */
    public fun cancel(cause: CancellationException? = null)

    /**
     * Suspends until an element is received and returns it.
     */
    public suspend fun receive(): E

    /**
     * Returns an iterator over the elements received from this channel.
     */
    public operator fun iterator(): SuspendIterator<E>

    /**
     * Clause for receiving an element wrapped in a [ChannelResult].
     */
    public val onReceiveCatching: ParameterizedMarker<ChannelResult<E>>

    /**
     * Tries to receive an element without suspending.
     */
    public fun poll(): ChannelResult<E>
}
