/*
 * True only when the last recorded store status is IN_STORE.
 */
package unnamed

class IsUserInStoreUseCase(private val getLastStoreStatusUseCase: GetLastStoreStatusUseCase) {
    suspend fun isUserInStore(): Boolean =
        getLastStoreStatusUseCase() == DeviceStatus.IN_STORE
}
