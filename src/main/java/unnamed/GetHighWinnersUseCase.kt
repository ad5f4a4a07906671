/*
 * Fetches draws for a game from the repository; any thrown exception yields an empty flow instead.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.emptyFlow

class GetHighWinnersUseCase(private val repository: NumericsRepository) {

    suspend fun getHighWinners(game: OpapGame) = try {
        repository.fetchGameDraws(game = game)
    } catch (e: Exception) {
        emptyFlow()
    }
}
