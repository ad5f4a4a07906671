/*
 * Fetches a store's profile by id from the remote data source, turning any failure other than
 * cancellation into a logged error and a null result.
 */
package unnamed

import timber.log.Timber

/**
 * Fetch store profile from tipster remote data source
 */
class GetStoreProfileUseCase(
    private val tipsterRepository: RemoteDataSource,
) {
    suspend operator fun invoke(storeId: String): UserProfile? {
        return try {
            tipsterRepository.fetchStoreDetails(storeId)
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, rather than seeing a
            // null profile.
            throw e
        } catch (e: Exception) {
            Timber.tag(GetStoreProfileUseCase::class.simpleName.toString()).e(e)
            // Null tells callers the fetch failed.
            null
        }
    }
}
