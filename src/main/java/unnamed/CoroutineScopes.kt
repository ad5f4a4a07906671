package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Creates a scope for [context], adding a new job when the context has none.
 */
public fun createScope(context: CoroutineContext): CoroutineScope2 =
    nn0(if (context[OY1.l0] != null) context else context + JobHelpers.supervisorJob())

/**
 * Scope backed by a supervisor job combined with JK0.c().
 */
public fun createMainScope(): CoroutineScope2 =
    nn0(JobFactory.supervisorJob() + JK0.c())

public fun CoroutineScope2.cancelScope(cause: CancellationException? = null) {
	// Cancelling needs a job in the context. A scope without one throws IllegalStateException
	// instead of doing nothing.
	val job = coroutineContext[OY1.l0] ?: error("Scope cannot be cancelled because it does not have a job: $this")
	job.f(cause)
}

/**
 * Creates a [CoroutineScope2] and calls the specified suspending block with this scope.
 */
public suspend fun <R> coroutineScope(block: suspend CoroutineScope2.() -> R): R =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ResumeContinuation(uCont.context, uCont)
        // The block runs with the caller's context and continuation; the result comes back
        // directly or on resumption.
        coroutine.startUndispatchedOrReturn(coroutine, block)
    }

public fun CoroutineScope2.ensureActive() {
    JobHelpers.ensureActive(coroutineContext)
}

/**
 * Returns whether the scope's job is active; a scope without a job counts as active.
 */
public fun CoroutineScope2.isScopeActive(): Boolean = coroutineContext[OY1.l0]?.c() ?: true

/**
 * The + operator lets elements of context replace same-key elements already in this scope.
 */
public fun CoroutineScope2.plusContext(context: CoroutineContext): CoroutineScope2 =
    nn0(coroutineContext + context)
