package unnamed

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Checks the current context, then dispatches the current coroutine again so that other work
 * can run before it resumes.
 */
suspend fun yieldNow() {
    return suspendCoroutineUninterceptedOrReturn sc@ { cont ->
        val context = cont.context
        // Runs before any dispatch, including the path that returns without suspending.
        TY1.i(context)
        // When the continuation is not an xK0, this returns Unit at once without suspending.
        val xCont = cont.intercepted() as? xK0<Unit> ?:
            return@sc Unit
        if (yK0.d(xCont.g, context)) {
            xCont.m(context, Unit)
            return@sc COROUTINE_SUSPENDED
        } else {
            // Dispatch with a marker element added to the context
            val element = se6()
            val undispatched = context + element
            xCont.m(undispatched, Unit)
            // element.e is read after dispatching. When it is set, the result depends on yK0.e.
            if (element.e) {
                if (yK0.e(xCont)) return@sc COROUTINE_SUSPENDED
            } else {
                return@sc COROUTINE_SUSPENDED
            }
        }
        // Reached only when yK0.e returned false; the coroutine continues without suspending.
        return@sc Unit
    }
}
