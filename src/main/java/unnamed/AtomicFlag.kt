/*
 * Wraps an AtomicBoolean so reads and writes of the flag are atomic across threads.
 */
package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class AtomicFlag(initialValue: Boolean) {
    private val atomic = AtomicBoolean(initialValue)
    var value: Boolean
        get() = atomic.get()
        set(v) = atomic.set(v)
}
