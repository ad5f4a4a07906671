/*
 * Calls markRead with the id, rethrows coroutine cancellation, and logs every other exception
 * under the class name.
 */
package unnamed

import timber.log.Timber

class ToggleStoreFollowUseCase(private val tipsterRepository: RemoteDataSource) {

    suspend operator fun invoke(id: String) {
        try {
            tipsterRepository.markRead(id)
        } catch (exception: kotlin.coroutines.cancellation.CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Timber.tag(ToggleStoreFollowUseCase::class.simpleName.toString()).e(exception)
        }
    }
}
