package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

/**
 * Retrieves the user's favorite bets for the given game.
 *
 * @property repository Source of favorite bets.
 */
class GetFavoriteBetsUseCase(private val repository: BetRepository2) {
    suspend operator fun invoke(game: OpapGame): Flow<List<WagerWrapperContract>> {
        // Only failures while obtaining the flow are caught. They are logged and replaced by a
        // single empty list.
        return try {
            repository.getFavoriteBets(game)
        } catch (e: Exception) {
            Timber.tag(GetFavoriteBetsUseCase::class.simpleName.toString()).e(e)
            flowOf(emptyList())
        }
    }
}
