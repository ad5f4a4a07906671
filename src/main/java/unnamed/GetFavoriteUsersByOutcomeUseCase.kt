/*
 * Fetches favorite users for an id from the remote source and returns an empty list when the
 * result is null or the call fails.
 */
package unnamed

import timber.log.Timber

class GetFavoriteUsersByOutcomeUseCase(
    private val repository: RemoteDataSource,
) {
    suspend operator fun invoke(id: String): List<TipsterFavoriteUser> =
        try {
            repository.fetchNewsList(id) ?: emptyList()
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(GetFavoriteUsersByOutcomeUseCase::class.simpleName.toString()).e(e)
            listOf()
        }
}
