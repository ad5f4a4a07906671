/*
 * Starts suspend blocks directly in the calling thread, with no dispatcher, and routes their
 * outcome. startCoroutineUnintercepted hands a value or a failure to the completion continuation.
 * startCoroutineRethrowing and startCoroutineOrCaught both go through startCoroutineImpl, which
 * returns the value or COROUTINE_SUSPENDED to the caller and throws on exceptional completion.
 * Both paths unwrap a DispatchException to its cause.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException

internal object CoroutineStarter2 {

    // Runs the block in the caller's thread with the completion's thread context installed
    fun <R, T> (suspend R.() -> T).startCoroutineUnintercepted(receiver: R, completion: Continuation<T>) {

        // From here on, the continuation returned by probeCoroutineCreated supplies the context
        // and receives the final resumeWith.
        val actualCompletion = probeCoroutineCreated(completion)

        val value = try {
            val context = actualCompletion.context
            // The old value is kept so the finally block can restore the thread's context whether
            // the block returns, suspends or throws.
            val oldValue = updateThreadContext(context, null)
            try {
                probeCoroutineResumed(actualCompletion)
                this.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            // A DispatchException is unwrapped so the completion sees the underlying cause. The
            // early return keeps the success branch below from resuming the completion a second
            // time.
            val cause = if (e is DispatchException) e.cause else e
            actualCompletion.resumeWith(Result.failure(cause))
            return
        }

        // If the block suspended, nothing is resumed here; the completion is resumed later, when
        // the block finishes.
        if (value !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            actualCompletion.resumeWith(Result.success(value as T))
        }
    }

    /**
     * Stores the cause as the continuation's exceptional state and then rethrows it, so a dispatch
     * failure reaches the caller instead of becoming a returned result.
     */
    private fun ResumeContinuation<*>.handleCoroutineException(e: DispatchException): Nothing {
        setState(CompletedExceptionally(e.cause!!))
        throw e.cause!!
    }

    // True unless the cause is a timeout raised for this very coroutine
    private fun ResumeContinuation<*>.isNotOwnTimeout(cause: Throwable): Boolean =
            cause !is TimeoutCancellationException || cause.coroutine !== this

    /**
     * Starts the block undispatched and returns its result, or `COROUTINE_SUSPENDED` if it suspended.
     * Any exceptional completion is rethrown.
     */
    fun <T, R> ResumeContinuation<in T>.startCoroutineRethrowing(receiver: R, block: suspend R.() -> T): Any? {
        return startCoroutineImpl(this, true, receiver, block)
    }

    /**
     * The same as [startCoroutineRethrowing], but a timeout of this coroutine is not rethrown.
     */
    fun <T, R> ResumeContinuation<in T>.startCoroutineOrCaught(receiver: R, block: suspend R.() -> T): Any? {
        return startCoroutineImpl(this, false, receiver, block)
    }

    private fun <T, R> startCoroutineImpl(
        continuation: ResumeContinuation<in T>,
        alwaysRethrow: Boolean,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        // Any other exception is wrapped in CompletedExceptionally and then goes through the same
        // tryResume path as a returned value.
        val result = try {
            block.startCoroutineUninterceptedOrReturn(receiver, continuation)
        } catch (e: DispatchException) {
            continuation.handleCoroutineException(e)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }

        if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val resumed = continuation.tryResume(result)
        if (resumed === SUSPENDED) return COROUTINE_SUSPENDED
        // onStart runs only after tryResume has produced something other than SUSPENDED, and
        // before that state is thrown or returned.
        continuation.onStart()
        if (resumed is CompletedExceptionally) {
            val cause = resumed.cause
            // When alwaysRethrow is false, a TimeoutCancellationException belonging to this
            // continuation is not thrown. In that case the block's own exception is thrown if it
            // raised one; otherwise the block's result is returned. For example, if
            // startCoroutineOrCaught's block returned 5 while its own timeout fired, the caller
            // gets 5 back.
            if (alwaysRethrow || continuation.isNotOwnTimeout(cause)) throw cause
            if (result is CompletedExceptionally) throw result.cause
        } else {
            return resumed.unwrap()
        }
        return result
    }
}
