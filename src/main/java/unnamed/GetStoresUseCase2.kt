/*
 * Looks up stores near a coordinate through the repository and returns an empty list when the
 * lookup fails.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

class GetStoresUseCase(
    private val repository: StoresRepositoryApi,
) {
    suspend operator fun invoke(lat: Double?, lon: Double): List<StoreModel> {
        return try {
            repository.findNearby(lat, lon, 5)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so coroutine cancellation still propagates instead of being
            // logged and turned into an empty list.
            throw e
        } catch (e: Exception) {
            Timber.tag(GetStoresUseCase::class.simpleName.toString()).e(e)
            emptyList()
        }
    }
}
