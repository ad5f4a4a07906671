/*
 * Builds a coroutine dispatcher backed by a scheduled pool of daemon threads, wrapped so its
 * configuration cannot be changed.
 */
package unnamed

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

object ExecutorFactory {
    fun createScheduledExecutor(nThreads: Int, name: String): ExecutorCoroutineDispatcher {
        require(nThreads >= 1) { "Expected at least one thread, but $nThreads specified" }

        // With more than one thread, names get a counter suffix starting at 1, e.g. "io" gives
        // io-1, io-2; a single thread keeps the bare name.
        val threadCount = AtomicInteger()

        return Executors.newScheduledThreadPool(nThreads) { runnable ->
            Thread(runnable, if (nThreads > 1) "$name-${threadCount.incrementAndGet()}" else name)
                .apply { isDaemon = true }
        }
            .let { Executors.unconfigurableScheduledExecutorService(it) }
            .asCoroutineDispatcher()
    }
}
