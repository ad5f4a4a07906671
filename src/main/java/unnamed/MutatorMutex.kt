/*
 * Runs mutations one at a time. A new call cancels the running mutation unless that one has a
 * higher priority. mutate registers the caller's job as the current mutator through a
 * compare-and-set loop and cancels the job it replaced. It then runs the block under a Mutex, so
 * the new block starts only after the old one has released the lock.
 */
package unnamed

import androidx.compose.animation.core.MutationInterruptedException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MutatorMutex {
    private val currentMutator = AtomicReference<Mutator?>(null)
    private val mutex = Mutex()

    private fun setMutator(mutator: Mutator) {
        var oldMutator: Mutator?
        do {
            oldMutator = currentMutator.get()
            oldMutator?.let {
                // An equal priority may replace the current mutator; only a strictly higher
                // current priority makes the new caller throw.
                if (!mutator.hasPriorityAtLeast(it)) {
                    throw CancellationException("Current mutation had a higher priority")
                }
            }
        } while (!currentMutator.compareAndSet(oldMutator, mutator))
        oldMutator?.cancelJob()
    }

    suspend fun <R> mutate(
        priority: MutatePriority = MutatePriority.Default,
        block: suspend () -> R
    ): R = coroutineScope {
        val mutator = Mutator(priority, coroutineContext[Job]!!)
        setMutator(mutator)
        mutex.withLock {
            try {
                return@coroutineScope block()
            } finally {
                // Clears the slot only if no newer mutator has replaced this one.
                currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    private class Mutator(private val priority: MutatePriority, private val job: Job) {
        fun hasPriorityAtLeast(other: Mutator) = this.priority >= other.priority

        fun cancelJob() {
            job.cancel(MutationInterruptedException())
        }
    }
}
