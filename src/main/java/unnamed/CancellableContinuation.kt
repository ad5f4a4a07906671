package unnamed

/**
 * A [ResumableContinuation] that can be resumed conditionally, resumed with a cancellation callback
 * or cancelled.
 */
public interface CancellableContinuation<in T> : ResumableContinuation<T> {
    public val isActive: Boolean

    /**
     * The onCancellation callback is nullable, so it can be omitted.
     */
    @ExperimentalApi
    public fun resume(value: T, onCancellation: ((cause: Throwable) -> Unit)?)

    public fun invokeOnCancellation(handler: CompletionHandler2)

    /**
     * Tries to resume this continuation with [value] and returns a token, which is then passed to [completeResume].
     */
    public fun <R : T> tryResume(value: R, idempotent: Any?, onCancellation: ((cause: Throwable, value: R, context: CoroutineContext2) -> Unit)?): Any?

    /**
     * Completes [tryResume] or [tryResumeWithException] with the token they returned.
     */
    public fun completeResume(token: Any)

    /**
     * Tries to resume this continuation with [exception] and returns a token, which is then passed to [completeResume].
     */
    public fun tryResumeWithException(exception: Throwable): Any?

    /**
     * Cancels this continuation with an optional [cause] and returns whether this call cancelled it.
     */
    public fun cancelWithCause(cause: Throwable? = null): Boolean

    /**
     * Has no token step, unlike tryResume. onCancellation also receives the value and the context.
     */
    public fun <R : T> resumeUndispatched(value: R, onCancellation: ((cause: Throwable, value: R, context: CoroutineContext2) -> Unit)?)

    /**
     * This is a CoroutineDispatcher2 extension, so a dispatcher receiver must be in scope to call
     * it.
     */
    public fun CoroutineDispatcher2.initCancellability(value: T)
}
