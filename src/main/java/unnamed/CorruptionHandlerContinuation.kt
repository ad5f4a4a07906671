/*
 * Reads data into value and stores the retry controller's failed count in retries; on
 * CorruptionException, it writes value's current element with incrementCount set and stores the
 * returned count.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import kotlin.jvm.internal.Ref

private suspend inline fun <T> DataStoreImpl<T>.handleCorruption(
    value: Ref.ObjectRef<T?>,
    retries: Ref.IntRef,
) {
    try {
        value.element = readData()
        retries.element = retryController.failedCount()
    } catch (ex: CorruptionException) {
        retries.element = writeData(value.element, incrementCount = true)
    }
}
