package unnamed

import kotlinx.coroutines.delay

class PollInStoreStatusUseCase(private val valnevikProvider: StoreStateHolder) {
    /**
     * Reads the status up to loopCount times and waits delayTime after each miss. The total wait
     * is at most loopCount × delayTime, e.g. 5 × 200 ms = 1 s. A loopCount of zero or less returns
     * false immediately.
     */
    suspend fun pollUntilInStore(
        delayTime: Long,
        loopCount: Int,
    ): Boolean =
        try {
            var isInStore = false
            var i = 0
            while (i < loopCount) {
                val status = valnevikProvider.storeFlow.value.deviceStatus
                isInStore = status == DeviceStatus.IN_STORE || status == DeviceStatus.OUT_OF_STORE
                LogFactory.getLogger(this::class.simpleName.toString()).debug(isInStore.toString())
                if (isInStore) {
                    return true
                }
                delay(delayTime)
                i++
            }
            isInStore
        } catch (e: Exception) {
            LogFactory.getLogger(this::class.simpleName.toString()).error(e)
            false
        }
}
