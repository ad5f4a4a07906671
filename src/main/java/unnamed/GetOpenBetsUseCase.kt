/*
 * Returns a flow of bets for a game whose status is pending, pending results or pending winning
 * numbers. If getting the flow throws, the error is logged and a flow emitting one empty list is
 * returned. Errors raised later, while the flow is collected, are not caught here.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import timber.log.Timber

class GetOpenBetsUseCase(
  private val repository: BetRepository2,
) {
  suspend operator fun invoke(
    game: OpapGame,
  ): Flow<List<WagerWrapperContract>> {
    return try {
      val happening = listOf(
        BetStatusType.PENDING,
        BetStatusType.PENDING_RESULTS,
        BetStatusType.PENDING_WINNING_NUMBERS,
      )
      repository.getBetsByStatus(
        game = game,
        statusList = happening,
      )
    } catch (e: Exception) {
      Timber.tag(GetOpenBetsUseCase::class.simpleName.toString()).e(e)
      flowOf(emptyList())
    }
  }
}
