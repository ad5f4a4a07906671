/*
 * Suspending wait helpers. An empty collection returns an empty list without calling Bs, and jobs
 * are joined one at a time in array order.
 */
package unnamed

import kotlinx.coroutines.Job

public suspend fun <T> Collection<wE0<T>>.awaitAll(): List<T> {
    if (this.isEmpty()) return emptyList()
    return Bs(this.toTypedArray()).c()
}

public suspend fun joinAll(jobs: Array<out Job>) {
    jobs.forEach { job ->
        job.join()
    }
}
