package unnamed

import kotlin.jvm.internal.Ref

private suspend inline fun <T> DataStoreImpl<T>.writeDataAndCache(
    failedRetries: Ref.IntRef,
    transaction: Transaction<T>,
    newData: T?,
    cacheValue: Boolean,
) {
    // Record the new count before writing, so the cached value carries it.
    failedRetries.element = retryController.attemptCount()
    transaction.write(newData)
    // The cache is reached only after write returns, so a throwing write leaves it unchanged.
    if (cacheValue) {
        cache.update(DataStoreValue(newData, newData?.hashCode() ?: 0, failedRetries.element))
    }
}
