/*
 * Runs a suspending block to completion on the calling thread and ignores interrupts until it
 * finishes.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@OptIn(DelicateCoroutinesApi::class, ExperimentalCoroutinesApi::class)
fun <T> runBlockingUninterruptible(block: suspend CoroutineScope.() -> T): T {
    // Clears any pending interrupt, which would otherwise cancel runBlocking at once.
    Thread.interrupted()
    return runBlocking {
        val dispatcher = checkNotNull(coroutineContext[CoroutineDispatcher])
        val result = CompletableDeferred<T>()
        // Because the block runs in GlobalScope, cancelling the waiting call does not cancel it.
        // UNDISPATCHED starts it immediately on this thread.
        GlobalScope.launch(dispatcher, start = CoroutineStart.UNDISPATCHED) {
            result.completeWith(runCatching { block() })
        }
        while (!result.isCompleted) {
            try {
                // An interrupt cancels only this inner wait, and the loop then waits again.
                return@runBlocking runBlocking(dispatcher) { result.await() }
            } catch (e: InterruptedException) {
                // catch interrupt, wait for result.
            }
        }
        // If the block failed, this rethrows its stored exception.
        result.getCompleted()
    }
}
