/*
 * Scope coroutine whose child failures are filtered: a ChildCancelledException is absorbed, while
 * any other child failure is passed to cancelImpl to cancel this coroutine.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.internal.ScopeCoroutine

private class ChildSafeCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopeCoroutine<T>(context, uCont) {

    override fun childCancelled(cause: Throwable): Boolean {
        // A child cancelled on purpose does not cancel this coroutine
        if (cause is ChildCancelledException) return true
        // The result of cancelImpl is returned as this method's answer on whether the failure was
        // handled.
        return cancelImpl(cause)
    }
}
