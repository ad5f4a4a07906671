/*
 * Reads a single snapshot of the bets on one live draw.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.first
import timber.log.Timber

class GetLiveDrawBetsUseCase(private val dataSource: BetRepository2) {

    suspend operator fun invoke(game: OpapGame, drawId: Long): List<WagerWrapperContract> {

        // Any failure is logged under this class's simple name and returns an empty list, so
        // callers see it the same as a draw with no bets.
        return try {
            dataSource.getLiveDrawBets(game, drawId).first()
        } catch (e: Exception) {
            Timber.tag(GetLiveDrawBetsUseCase::class.simpleName.toString()).e(e)
            emptyList()
        }
    }
}
