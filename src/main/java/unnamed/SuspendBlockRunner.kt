/*
 * Turns recursion through emit into loop iterations: emit parks the caller's continuation, and
 * runBlock restarts the block on the emitted value. The continuation, value and state fields are
 * shared by emit, resumeWith and runBlock, and the runner is the outermost continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Runs a suspending block and its nested emit calls in a loop instead of on the call stack
@Suppress("UNCHECKED_CAST")
internal class SuspendBlockRunner<T, R>(
    block: suspend EmitCollector<T, R>.(T) -> R,
    value: T
) : EmitCollector<T, R>(), Continuation<R> {
    private var block: suspend EmitCollector<*, *>.(Any?) -> Any? =
        block as suspend EmitCollector<*, *>.(Any?) -> Any?
    private var value: Any? = value
    private var continuation: Continuation<Any?>? = this as Continuation<Any?>
    /**
     * UNDEFINED_RESULT marks that no result is waiting.
     */
    private var state: Result<Any?> = UNDEFINED_RESULT

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<R>) {
        this.continuation = null
        this.state = result
    }

    /**
     * Records where to continue and what to run next, then suspends back to the runBlock loop.
     */
    override suspend fun emit(value: T): R = suspendCoroutineUninterceptedOrReturn { cont ->
        this.continuation = cont as Continuation<Any?>
        this.value = value
        COROUTINE_SUSPENDED
    }

    /**
     * Example: a block emits once, then returns r. On the first pass emit parks the caller. The
     * second pass runs the block on the emitted value, and its result resumes the outer block,
     * which returns r into resumeWith. On the third pass the continuation is null, so runBlock
     * returns r.
     */
    fun runBlock(): R {
        while (true) {
            val state = this.state
            val continuation = this.continuation
                ?: return (state as Result<R>).getOrThrow()

            if (UNDEFINED_RESULT == state) {
                val result = try {
                    block.startCoroutineUninterceptedOrReturn(this, value, continuation)
                } catch (e: Throwable) {
                    // A synchronous throw reaches the waiting continuation as a failure, so it
                    // surfaces at the emit call or from runBlock.
                    continuation.resumeWith(Result.failure(e))
                    continue
                }

                if (result !== COROUTINE_SUSPENDED) {
                    continuation.resumeWith(Result.success(result))
                }
            } else {
                this.state = UNDEFINED_RESULT
                continuation.resumeWith(state)
            }
        }
    }
}
