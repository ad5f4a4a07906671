/*
 * Deletes every stored bet through the repository, logging and swallowing ordinary failures.
 * Cancellation is rethrown first so the calling coroutine still stops.
 */
package unnamed

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class DeleteAllBetsUseCase(
    private val repository: BetRepository2,
) {
    suspend operator fun invoke() {
        try {
            repository.deleteAllBets()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(DeleteAllBetsUseCase::class.simpleName.toString()).e(e)
        }
    }
}
