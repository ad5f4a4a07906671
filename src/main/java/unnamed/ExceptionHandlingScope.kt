/*
 * Reports any exception handed to k0 through the coroutine exception handling of its own context,
 * then returns true.
 */
package unnamed

import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext

private open class ExceptionHandlingScope(parentContext: CoroutineContext, active: Boolean) :
    f0<Unit>(parentContext, true, active) {
    override fun k0(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}
