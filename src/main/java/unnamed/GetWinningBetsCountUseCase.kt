package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow

/** The count of a game's winning bets, updated as the stored bets change. */
class GetWinningBetsCountUseCase(private val repository: BetsRepository) {
    suspend operator fun invoke(game: OpapGame): Flow<Long> = repository.fetchBetLimit(game)
}
