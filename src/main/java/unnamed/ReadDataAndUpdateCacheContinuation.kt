/*
 * Calls the member readDataAndUpdateCache and pairs its result with incrementCount, turning any
 * throwable into a ReadExceptionResult.
 */
package unnamed

private suspend inline fun <T> DataStoreImpl<T>.readDataAndUpdateCache(
    incrementCount: Boolean,
    defaultCount: Int,
) = (
    try {
        readDataAndUpdateCache(incrementCount)
    } catch (throwable: Throwable) {
        // The count comes from the retry controller only when incrementing; otherwise defaultCount
        // is used.
        if (incrementCount) {
            LoadResult.ReadExceptionResult(throwable, retryController.failedCount())
        } else {
            LoadResult.ReadExceptionResult(throwable, defaultCount)
        }
    }
) to incrementCount
