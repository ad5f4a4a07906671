/*
 * Queues callbacks until flush, then passes the queued ones to callbackInvoker once, and later
 * adds invoke it immediately. The lock guards pending and flushed, and the invoker runs outside
 * it. A true invalidGetter makes add flush first.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class DeferredCallbacks<T>(
    private val callbackInvoker: (T) -> Unit,
    private val invalidGetter: (() -> Boolean)? = null
) {
    val isFlushed: Boolean
        get() = flushed

    private val lock =
        ReentrantLock()
    private var flushed = false
    private val pending = mutableListOf<T>()

    fun flush(): Boolean {
        // Checked again under the lock, so only one caller drains pending.
        if (flushed) return false
        val copy = lock.withLock {
            if (flushed) return false
            flushed = true
            pending.toList().also { pending.clear() }
        }

        copy.forEach(callbackInvoker)
        return true
    }

    fun add(callback: T) {
        if (invalidGetter != null && invalidGetter.invoke()) flush()
        if (flushed) {
            callbackInvoker.invoke(callback)
        } else {
            // False when a flush won the race, so the callback is invoked here instead.
            if (lock.withLock {
                    if (flushed) return@withLock false
                    pending += callback
                    return@withLock true
                }) return
            callbackInvoker.invoke(callback)
        }
    }

    fun remove(callback: T) {
        lock.withLock {
            pending.remove(callback)
        }
    }
}
