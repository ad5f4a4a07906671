/*
 * Fetches a game's results from the repository without suspending. Any exception is logged and
 * becomes an empty list, so callers cannot tell a failure from having no results.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import timber.log.Timber

class GetGameResultsUseCase(
    private val repository: BetRepository2
) {
    operator fun invoke(game: OpapGame): List<LoyaltyVoucher> {
        return try {
            repository.fetchGameResults(game)
        } catch (e: Exception) {
            Timber.tag(GetGameResultsUseCase::class.simpleName.toString())
                .e(e)
            emptyList()
        }
    }
}
