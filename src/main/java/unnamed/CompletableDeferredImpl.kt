/*
 * A job-backed deferred that callers complete from outside: complete and completeExceptionally
 * both go through makeCompleting, the exceptional path wrapping the throwable in
 * CompletedExceptionally first.
 */
package unnamed

// -------- implementation --------

private class CompletableDeferredImpl<T>(parent: Job?) : JobSupport(true), CompletableDeferred<T> {
    init { initParentJob(parent) }
    override fun complete(value: T): Boolean = makeCompleting(value)
    override fun completeExceptionally(exception: Throwable): Boolean = makeCompleting(CompletedExceptionally(exception))
    @Suppress("UNCHECKED_CAST")
    override fun getCompleted(): T = getCompletedInternal() as T
    @Suppress("UNCHECKED_CAST")
    override suspend fun awaitValue(): T = awaitInternal() as T
    override fun allowsCompletion(): Boolean = true
}
