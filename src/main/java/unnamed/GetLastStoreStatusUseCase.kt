/*
 * Reads the stored cookies, hands them to the provider and returns their status.
 */
package unnamed

import timber.log.Timber

class GetLastStoreStatusUseCase(
    private val repository: StoreStatusRepository,
    private val valnevikProvider: ValnevikProvider
) {

    suspend operator fun invoke(): StoreStatus = try {
        val lastCookies = repository.loadCookies()
        valnevikProvider.setStore(lastCookies)
        lastCookies.status
    } catch (e: Exception) {
        Timber.tag(GetLastStoreStatusUseCase::class.simpleName.toString()).e(e)
        StoreStatus.ERROR
    }
}
