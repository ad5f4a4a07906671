/*
 * Calls getAvatars on the remote data source obtained from the provider and discards the result.
 * Cancellation is rethrown so the coroutine still stops, and any other exception, including one
 * from the provider, is only logged under the class name.
 */
package unnamed

import javax.inject.Provider
import timber.log.Timber

class GetTipsterAvatarsUseCase(private val repository: Provider<RemoteDataSource>) {

    suspend operator fun invoke() {
        try {
            repository.get().getAvatars()
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(GetTipsterAvatarsUseCase::class.simpleName.toString()).e(e)
        }
    }
}
