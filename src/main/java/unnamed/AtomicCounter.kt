/*
 * Atomic integer whose add returns the updated total after adding.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class AtomicCounter(
    value: Int
) : AtomicInteger(value) {

    fun add(amount: Int): Int {
        return this.addAndGet(amount)
    }
}
