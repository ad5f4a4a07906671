/*
 * Applies the suspending transform to current's value and returns the result.
 */
package unnamed

private suspend inline fun <T> transformNewData(
    transform: suspend (T) -> T,
    current: DataStoreValue<T>,
): T = transform(current.value)
