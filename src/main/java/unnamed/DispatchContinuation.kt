/*
 * A Runnable that resumes the wrapped continuation with Unit through resumeUndispatched, so it
 * continues on the running thread without another dispatch through dispatcher.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

internal class DispatchContinuation(private val dispatcher: CoroutineDispatcher, private val continuation: CancellableContinuation<Unit>) : Runnable {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        with(this.continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
