package unnamed

import java.util.concurrent.CancellationException

/**
 * Create a new cancellation with the given message and original exception. The original exception is
 * set as [cause][CancellationException.initCause].
 */
fun createCancellationException(
    message: String?,
    cause: Throwable?
): CancellationException {
    // This CancellationException has no cause constructor, so the cause is attached afterwards
    // with initCause.
    val exception = CancellationException(message)
    exception.initCause(cause)

    return exception
}
