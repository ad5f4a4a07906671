/*
 * Wraps a Lock, by default a new ReentrantLock, and forwards Lockable's lock and unlock calls to
 * it.
 */
package unnamed

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

open class DelegatingLock(private val lock: Lock = ReentrantLock()) : Lockable {
    protected val delegate: Lock
        get() = lock

    override fun lock() {
        delegate.lock()
    }

    override fun unlock() {
        delegate.unlock()
    }
}
