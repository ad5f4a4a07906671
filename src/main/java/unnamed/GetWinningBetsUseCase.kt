/*
 * Asks the bet repository for a game's bets in any of four winning statuses, and falls back to a
 * flow of one empty list if that request throws.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class GetWinningBetsUseCase(private val repository: BetRepository2) {
    suspend operator fun invoke(game: OpapGame): Flow<List<WagerWrapperContract>> {
        return try {
            repository.getBetsByStatus(
                game = game,
                statusList = listOf(
                    BetStatusType.WINNING,
                    BetStatusType.WINNING_CANNOT_PAY,
                    BetStatusType.WINNING_NEEDS_AUTH,
                    BetStatusType.WINNING_NEEDS_CLAIM,
                ),
            )
        } catch (e: Exception) {
            Timber.tag(GetWinningBetsUseCase::class.simpleName.toString()).e(e)
            flowOf(emptyList())
        }
    }
}
