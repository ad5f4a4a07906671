/*
 * Runs a handler for an element that was never delivered and wraps any throwable it raises.
 * callUndeliveredHandler reports the wrapped exception to the coroutine context.
 */
package unnamed

import kotlinx.coroutines.internal.UndeliveredElementException
import kotlin.coroutines.CoroutineContext

internal fun <E> ((E) -> Unit).callUndeliveredHandler(element: E, context: CoroutineContext) {
    val exception = handleUndeliveredElement(element, null) ?: return
    handleCoroutineException(context, exception)
}

internal fun <E> ((E) -> Unit).handleUndeliveredElement(
    element: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    try {
        this.invoke(element)
    } catch (caught: Throwable) {
        return when {
            // A new exception wraps the failure when none was passed in, or when the failure is
            // already that exception's cause; otherwise the failure is attached as suppressed.
            undeliveredElementException == null ||
                undeliveredElementException.cause === caught ->
                UndeliveredElementException("Exception in undelivered element handler for $element", caught)

            else -> undeliveredElementException.also {
                it.addSuppressed(caught)
            }
        }
    }
    return undeliveredElementException
}
