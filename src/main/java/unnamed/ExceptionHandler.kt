package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * An element of a [CoroutineContext] that handles uncaught exceptions that have been [thrown][handleException] in
 * this coroutine.
 */
interface ExceptionHandler : CoroutineContext.Element {
    fun handleException(context: CoroutineContext, exception: Throwable)
    /**
     * Key under which this handler is stored in, and looked up from, a context.
     */
    companion object Key : CoroutineContext.Key<ExceptionHandler>
}
