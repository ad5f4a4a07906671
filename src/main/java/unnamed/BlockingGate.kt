/*
 * Counts active blocks under a lock: tryBlock adds one and returns true unless the blocked flag is
 * set, and unblock removes one, throwing IllegalStateException if the count falls below zero.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class BlockingGate(private val closeAction: () -> Unit) {
    private val blockCount = AtomicInteger(0)
    private val blocked = AtomicBoolean(false)

    private val isBlocked: Boolean
        get() = blocked.get()

    @Synchronized
    fun tryBlock(): Boolean {
        if (!isBlocked) {
            blockCount.incrementAndGet()
            return true
        }
        return false
    }

    @Synchronized
    fun unblock() {
        blockCount.decrementAndGet().also { count ->
            if (count < 0) error("Unbalanced call to unblock() detected.")
        }
    }
}
