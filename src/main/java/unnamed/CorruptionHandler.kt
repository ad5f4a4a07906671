package unnamed

import androidx.datastore.core.CorruptionException

/**
 * Handles a [CorruptionException] by providing a replacement value.
 * @param T the type of data being persisted
 */
interface CorruptionHandler<T> {
    /**
     * The returned value replaces the unreadable data; throwing here passes the failure on to the
     * caller.
     */
    suspend fun handleCorruption(ex: CorruptionException): T
}
