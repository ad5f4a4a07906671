/*
 * Wraps uCont in a ResumeContinuation whose cancel override returns false for any cause.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class NonCancellableCoroutine<T>(context: CoroutineContext, uCont: Continuation<T>) :
    ResumeContinuation<T>(context, uCont) {

    override fun cancel(cause: Throwable) = false
}
