/*
 * Coordinates one waiter and one releaser through a single atomic state. canHandle claims a free
 * gate by moving it to None. awaitRelease parks its continuation in place of None. release resumes
 * that continuation or records Pending if nobody waits yet. createActions frees the gate, and
 * wasClosed resets it to None and reports whether a release came early.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

private class SuspendableGate : FlowHandler<SubscriptionState<*>>() {
    // null = free, None = idle, Pending = released before anyone waited, otherwise the waiting continuation
    private val state = AtomicReference<Any?>(null)

    override fun canHandle(flow: SubscriptionState<*>): Boolean {
        if (state.get() != null) return false
        state.set(None)
        return true
    }

    override fun createActions(flow: SubscriptionState<*>): Array<Continuation<Unit>?> {
        state.set(null)
        return EMPTY
    }

    suspend fun awaitRelease(): Unit = suspendCancellableCoroutine { cont ->
        if (!state.compareAndSet(None, cont)) {
            cont.resume(Unit)
        }
    }

    fun release() {
        while (true) {
            when (val current = state.get()) {
                // A free gate has nothing to release, so the call does nothing.
                null -> break
                None -> {
                    if (state.compareAndSet(None, Pending))
                        break
                }
                Pending -> break
                else -> if (state.compareAndSet(current, None)) {
                    @Suppress("UNCHECKED_CAST")
                    (current as CancellableContinuationImpl<Unit>).resume(Unit)
                    break
                }
            }
        }
    }

    fun wasClosed(): Boolean = state.getAndSet(None)!! === Pending
}
