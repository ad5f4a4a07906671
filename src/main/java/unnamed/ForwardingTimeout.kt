/*
 * Wraps an okio Timeout and forwards every timeout and deadline query or change to a delegate that
 * can be replaced.
 */
package unnamed

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okio.Timeout

/**
 * Forwards calls to [delegate]. Override methods in this class to hook into delegate method calls.
 */
open class ForwardingTimeout(delegate: Timeout) : Timeout() {
    /**
     * After setDelegate, all later calls go to the new delegate; these overrides never touch the
     * Timeout state inherited from the superclass.
     */
    private var delegate: Timeout = delegate

    /** Replaces the delegate with [delegate]. */
    fun setDelegate(delegate: Timeout): ForwardingTimeout {
        this.delegate = delegate
        return this
    }

    /** Returns the delegate timeout. */
    fun delegate(): Timeout = delegate

    /**
     * This returns the delegate's result rather than this wrapper, so further chained calls act on
     * the delegate directly.
     */
    override fun timeout(timeout: Long, unit: TimeUnit): Timeout {
        return delegate.timeout(timeout, unit)
    }

    override fun timeoutNanos(): Long {
        return delegate.timeoutNanos()
    }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    override fun deadlineNanoTime(): Long {
        return delegate.deadlineNanoTime()
    }

    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout {
        return delegate.deadlineNanoTime(deadlineNanoTime)
    }

    @Throws(InterruptedIOException::class)
    override fun throwIfReached() {
        delegate.throwIfReached()
    }

    override fun clearTimeout(): Timeout {
        return delegate.clearTimeout()
    }

    override fun clearDeadline(): Timeout {
        return delegate.clearDeadline()
    }
}
