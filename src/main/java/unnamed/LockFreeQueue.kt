/*
 * Builds a queue from a chain of QueueCore segments behind one reference that is swapped
 * atomically. Each operation reads the current core. When that core reports that it is full or
 * frozen, the operation moves the shared reference to cur.next() with compareAndSet and tries
 * again. A thread that loses the race still retries, and it reads whichever core the winning
 * thread installed.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal open class LockFreeQueue<E>(singleConsumer: Boolean) {

    @Volatile
    private var `_cur$volatile`: Any = QueueCore<E>(8, singleConsumer)

    fun offer(data: E): Boolean {
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val cur = updater.get(this) as QueueCore<E>
            // A result of 0 means the item was stored, 1 moves the loop on to the next core, and 2
            // makes offer return false.
            when (cur.addLast(data)) {
                0 -> return true
                1 -> updater.compareAndSet(this, cur, cur.next())
                2 -> return false
            }
        }
    }

    fun close() {
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val cur = updater.get(this) as QueueCore<E>
            if (cur.close()) return // closed this copy
            updater.compareAndSet(this, cur, cur.next()) // move to next
        }
    }

    fun size(): Int {
        @Suppress("UNCHECKED_CAST")
        val cur = updater.get(this) as QueueCore<E>
        // Only the current core is counted.
        return cur.size()
    }

    fun poll(): E? {
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val cur = updater.get(this) as QueueCore<E>
            val result = cur.removeFirstOrNull()
            @Suppress("UNCHECKED_CAST")
            if (result !== QueueCore.REMOVE_FROZEN) return result as E?
            val next = cur.next()
            updater.compareAndSet(this, cur, next)
        }
    }

    private companion object {
        /**
         * The updater finds the field by its JVM name, so renaming `_cur$volatile` makes class
         * initialisation fail.
         */
        private val updater =
            AtomicReferenceFieldUpdater.newUpdater(
                LockFreeQueue::class.java,
                Any::class.java,
                "_cur\$volatile"
            )
    }
}
