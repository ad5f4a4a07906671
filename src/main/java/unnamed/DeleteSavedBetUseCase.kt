/*
 * Deletes a saved bet through the repository; ordinary failures are logged and return 0 instead of
 * throwing.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class DeleteSavedBetUseCase(private val repository: BetRepository2) {

    suspend fun deleteSavedBet(game: OpapGame, id: Int): Int {
        return try {
            repository.deleteSavedBet(game, id)
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still reaches the caller rather than being
            // logged as a failure.
            throw e
        } catch (e: Exception) {
            Timber.tag(DeleteSavedBetUseCase::class.simpleName.toString()).e(e)
            0
        }
    }
}
