/*
 * Forwards every result unchanged to a wrapped continuation while reporting its own coroutine
 * context.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal class ContinuationWrapper<T>(
    uCont: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CoroutineStackFrame {
    private val delegate: Continuation<T> = uCont

    /**
     * A wrapped continuation that is itself a stack frame becomes the caller frame; any other
     * continuation gives null.
     */
    override val callerFrame: CoroutineStackFrame?
        get(){
            return (delegate as? CoroutineStackFrame)
        }

    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<T>) {
        delegate.resumeWith(result)
    }
}
