/*
 * Wraps readData's result with its hash code (0 for null) and either default or, when handle is
 * true, the controller's failed count.
 */
package unnamed

private suspend inline fun <T> DataStoreImpl<T>.readDataOrHandleCorruption(
    handle: Boolean,
    default: Int,
) = readData().let { d ->
    DataStoreValue(d, d?.hashCode() ?: 0, if (!handle) default else retryController.failedCount())
}
