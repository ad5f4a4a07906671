/*
 * Asks the bet repository to update its local bets for a game, logging and swallowing failures.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class UpdateLocalBetsUseCase(private val repository: BetRepository2) {
    suspend operator fun invoke(game: OpapGame){
        try {
            repository.updateLocalBets(game)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(UpdateLocalBetsUseCase::class.simpleName.toString()).e(e)
        }
    }
}
