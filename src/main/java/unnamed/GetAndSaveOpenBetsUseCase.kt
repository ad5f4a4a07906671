/*
 * Saves the open bets for a game through the repository, logging and swallowing ordinary failures.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class GetAndSaveOpenBetsUseCase(private val repository: BetRepository2) {

    suspend operator fun invoke(game: OpapGame) {
        try {
            repository.saveOpenBets(game)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(GetAndSaveOpenBetsUseCase::class.simpleName.toString())
                .e(e)
        }
    }
}
