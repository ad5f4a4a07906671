package unnamed

import kotlin.coroutines.Continuation

/**
 * Modes 1 and 2 are cancellable, and only mode 2 is also reusable.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline val Int.isCancellableMode get() = this == 1 || this == 2

@Suppress("NOTHING_TO_INLINE")
internal inline val Int.isReusableMode get() = this == 2

/**
 * Defines generic dispatching for [Continuation.resumeWith] implementations.
 */
internal fun <T> AK0<T>.a(mode: Int) {
    val delegate = this.c()
    // Mode 4 resumes in place and never goes through the dispatcher.
    val undispatched = mode == 4
    // Dispatch only when the delegate is an xK0 and the requested mode matches f in
    // cancellability.
    if (!undispatched && delegate is xK0<*> && mode.isCancellableMode == f.isCancellableMode) {
        // dispatch this task through the continuation's dispatcher
        val dispatcher = delegate.g
        val context = delegate.context
        // When yK0.d is false, the task runs on the thread's event loop instead of the dispatcher.
        if (yK0.d(dispatcher, context))
            yK0.c(dispatcher, context, this)
        else
            e()
    } else {
        // resume the delegate without dispatching
        resume(delegate, undispatched)
    }
}

internal fun <T> AK0<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    val state = i()
    val exception = e(state)
    // An exceptional state resumes with a failure. Otherwise f extracts the success value.
    val result: Result<T> = when {
        exception != null -> Result.failure(exception)
        else -> Result.success(f(state))
    }
    when {
        undispatched -> {
            val dispatched = delegate as xK0<T>
            val continuation = dispatched.h
            val countOrElement = dispatched.j
            val context = continuation.context
            val oldValue = yg5.i(context, countOrElement)
            val undispatchedCompletion = if (oldValue !== yg5.a) jp0.m(continuation, context, oldValue) else null
            try {
                dispatched.h.resumeWith(result)
            } finally {
                // restore the thread context unless the completion will do it
                if (undispatchedCompletion == null || undispatchedCompletion.d1()) {
                    yg5.f(context, oldValue)
                }
            }
        }
        else -> delegate.resumeWith(result)
    }
}

private fun AK0<*>.e() {
    val eventLoop = Bg5.a.b()
    if (eventLoop.R1()) {
        // loop already active: queue this task on it
        eventLoop.N1(this)
    } else {
        // Was not active -- run event loop until all unconfined tasks are executed
        eventLoop.P1(true)
        try {
            resume(c(), true)
            while (eventLoop.U1()) { /* empty */
            }
        } catch (e: Throwable) {
            // Errors from this task or queued ones go to h instead of propagating. K1 always runs
            // afterwards, pairing with P1.
            h(e)
        } finally {
            eventLoop.K1(true)
        }
    }
}
