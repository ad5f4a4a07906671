/*
 * Guards a one-shot report behind a single lock. The check runnable calls reportFullyDrawn only
 * when pendingCount is zero and nothing has been reported yet, and then marks the report as done.
 */
package unnamed

import java.util.concurrent.Executor

class FullyDrawnReporter(private val executor: Executor, private val reportFullyDrawn: () -> Unit) {

    private var pendingCount = 0
    private val lock = Any()

    private var scheduled = false

    private val checkRunnable = Runnable {
        synchronized(lock) {
            scheduled = false
            if (pendingCount == 0 && !reported) {
                reportFullyDrawn()
                reportDrawn()
            }
        }
    }

    private var reported = false

    /* callbacks are guarded by lock */
    private val callbacks = ArrayList<() -> Unit>()

    fun reportDrawn() {
        synchronized(lock) {
            this.reported = true
            // Callbacks run while the lock is held, and the list is cleared afterwards, so each
            // registered callback fires once.
            for (callback in callbacks) {
                callback()
            }
            callbacks.clear()
        }
    }

    val isReported get() = synchronized(lock) { reported }
}
