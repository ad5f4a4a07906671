/*
 * Serializes work on a named file. Instances with the same filename share one in-process
 * ReentrantLock, and an optional Qb1 lock is added on top. withLock takes the thread lock,
 * acquires the file lock with a(), runs onLocked, releases the file lock with b(), and then always
 * unlocks the thread lock.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock

class FileLocker2(
    filename: String,
    useFileLock: Boolean,
) {

    companion object {

        /**
         * Entries are never removed, so each filename keeps one lock for the life of the process.
         */
        private val lockRegistry = mutableMapOf<String, ReentrantLock>()

        private fun newFileLock(key: String): Qb1 {
            return Qb1(
                key
            )
        }

        private fun getOrCreateLock(key: String): ReentrantLock {
            // Synchronizing on the companion ensures that concurrent callers receive the same lock
            // object.
            return synchronized(this) {
                lockRegistry.getOrPut(key) { ReentrantLock() }
            }
        }

    }

    private val threadLock: ReentrantLock = getOrCreateLock(filename)
    private val fileLock: Qb1? = if(useFileLock) newFileLock(filename) else null

    fun <T>withLock(
        onLocked: () -> T,
        onLockError: (Throwable) -> Nothing,
    ): T {
        threadLock.lock()
        // onLockError only handles failures of acquiring the file lock
        var fileLocked = false
        val result: T
        try {
            fileLock?.a()
            fileLocked = true
            try {
                result = onLocked()
            } finally {
                fileLock?.b()
            }
        } catch (exception: Throwable) {
            // onLockError returns Nothing, so reaching the return means result was assigned. When
            // fileLock is null, fileLocked becomes true at once.
            if (fileLocked) throw exception
            onLockError(exception)
        } finally {
            threadLock.unlock()
        }
        return result
    }

}
