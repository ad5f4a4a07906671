package unnamed

import kotlinx.coroutines.DispatchException

/**
 * Passes [exception] to the [ExceptionHandler] of [context], or to the uncaught exception
 * handling when there is no handler or the handler itself throws.
 *
 * A [DispatchException] is unwrapped to its cause first.
 */
fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    var throwable = exception

    if (throwable is DispatchException) {
        throwable = throwable.cause
    }

    try {
        // A handler that throws falls through to the catch below, which reports its error together
        // with the original.
        context[ExceptionHandler]?.let {
            it.handleException(context, throwable)
            // Returning here skips the uncaught fallback once a handler has accepted the
            // exception.
            return
        }
    } catch (thrown: Throwable) {
        // The handler failed: report both exceptions
        handleUncaughtCoroutineException(context, mergeExceptions(throwable, thrown))
        return
    }
    handleUncaughtCoroutineException(context, throwable)
}

/**
 * Wraps [thrownException] in a new exception that carries [originalException] as suppressed,
 * unless both are the same instance.
 */
fun mergeExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // The same instance means the handler rethrew it, so it is returned as is rather than being
    // wrapped as both cause and suppressed.
    if (originalException === thrownException) return originalException
    return RuntimeException("Exception while trying to handle coroutine exception", thrownException).apply {
        addSuppressed(originalException)
    }
}
