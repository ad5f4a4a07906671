/*
 * Polls the current store state until the device reports IN_STORE or the attempts run out, and
 * returns whether it got there.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

class PollInStoreStatusUseCase(private val valnevikProvider: StoreStateHolder) {
    suspend fun pollUntilInStore(
        delayTime: Long,
        loopCount: Int,
    ): Boolean {
        return try {
            var isInStore = false
            var i = 0
            // Each attempt reads the latest status and then waits delayTime, so loopCount 4 with
            // delayTime 500 costs up to about 2000 ms; loopCount 0 or less returns false without
            // reading.
            while (i < loopCount) {
                val status = valnevikProvider.storeFlow.value.status
                isInStore = status == DeviceStatus.IN_STORE
                Timber.tag(this::class.simpleName.toString()).d(isInStore.toString())
                if (isInStore) {
                    return true
                }
                delay(delayTime)
                i++
            }
            isInStore
        } catch (e: Exception) {
            // Cancellation must still reach the coroutine; any other failure is logged and treated
            // as not in store.
            if (e is CancellationException) throw e
            Timber.tag(this::class.simpleName.toString()).e(e)
            false
        }
    }
}
