/*
 * Loads favorite users for an id from the remote source and turns a null result or any failure
 * into an empty list.
 */
package unnamed

import timber.log.Timber

class GetFavoriteUsersBySlipUseCase(
    private val repository: RemoteDataSource,
) {
    suspend operator fun invoke(id: String): List<TipsterFavoriteUser> {
        return try {
            repository.fetchNewsItems(id) ?: emptyList()
        } catch (ex: kotlin.coroutines.cancellation.CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Timber.tag("${GetFavoriteUsersBySlipUseCase::class.simpleName}").e(ex)
            emptyList()
        }
    }
}
