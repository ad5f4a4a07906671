/*
 * Runs tasks one at a time on a backing executor. Each submitted task is wrapped so that the next
 * queued task is handed over when it finishes or throws. Access to the queue and to active is
 * guarded by syncLock.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

/**
 * Runs submitted tasks one at a time, in submission order, on the given executor.
 */
class SerialExecutor(
    private val executor: Executor
) : Executor {
    private val tasks = ArrayDeque<Runnable>()

    private var active: Runnable? = null

    private val syncLock = Any()

    fun scheduleNext() {
        synchronized(syncLock) {
            val next = tasks.poll()
            active = next
            if (next != null) {
                executor.execute(next)
            }
        }
    }

    override fun execute(command: Runnable) {
        synchronized(syncLock) {
            tasks.offer(Runnable {
                try {
                    command.run()
                } finally {
                    // The finally block makes the chain continue even when a task throws.
                    scheduleNext()
                }
            })
            // A new chain starts only when nothing is active. Otherwise the running task's finally
            // block reaches this task later.
            if (active == null) {
                scheduleNext()
            }
        }
    }
}
