/*
 * Combines a coroutine job with a channel. Every Channel operation is forwarded to
 * channelDelegate, while cancelling the coroutine also cancels that delegate. Cancellation goes
 * from cancel into cancelInternal, which cancels the channel first and then the job.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.JobCancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.selects.SelectClause1

/**
 * The channel coroutine that wraps [Channel].
 *
 * @param channelDelegate is a [Channel] to delegate all the operations of [Channel] interface to.
 */
open class ChannelCoroutineWrapper<E>(
    parentContext: CoroutineContext,
    protected val channelDelegate: Channel<E>,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<Unit>(parentContext, initParentJob, active), Channel<E> {
    override val onReceiveCatching: SelectClause1<ChannelResult<E>>
        get() = channelDelegate.onReceiveCatching

    override val isClosedForSend: Boolean
        get() = channelDelegate.isClosedForSend

    final override fun cancel(cause: CancellationException?) {
        // Once the job is cancelled, later cancel calls return here without reaching the delegate.
        if (isCancelled) return

        // A null cause is replaced by a job cancellation exception that refers to this coroutine.
        cancelInternal(cause ?: JobCancellationException(cancellationExceptionMessage(), null, this))
    }

    override fun cancelInternal(cause: Throwable) {
        // Converting once lets the channel and the job receive the same cancellation exception.
        val cancelCause = cause.toCancellationException()

        channelDelegate.cancel(cancelCause)

        // Runs after the delegate is cancelled, so the channel is cancelled before the job.
        cancelImpl(cancelCause)
    }

    override fun invokeOnClose(handler: (cause: Throwable?) -> Unit) {
        channelDelegate.invokeOnClose(handler)
    }

    override suspend fun send(element: E) {
        channelDelegate.send(element = element)
    }

    override suspend fun receive(): E {
        return channelDelegate.receive()
    }

    override suspend fun receiveCatching(): ChannelResult<E> {
        return channelDelegate.receiveCatching()
    }

    override fun trySend(element: E) = channelDelegate.trySend(element = element)

    override fun iterator(): ChannelIterator<E> {
        return channelDelegate.iterator()
    }

    override fun tryReceive(): ChannelResult<E> {
        return channelDelegate.tryReceive()
    }

    override fun close(cause: Throwable?): Boolean {
        return channelDelegate.close(cause)
    }

    /**
     * Returns this same wrapper typed as Channel, not channelDelegate.
     */
    fun asChannel(): Channel<E> {
        return this
    }
}
