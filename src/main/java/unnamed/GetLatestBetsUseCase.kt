package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType
import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow

/**
 * The game lobbies' "latest bets": the player's newest bets of a game kept on this device, watched
 * as they change. The placeholders of open wagers not yet fetched (a new device's, a missing bet's)
 * hold no wager to show and stay out.
 */
class GetLatestBetsUseCase(private val repository: BetsRepository) {

    suspend fun getLatestBets(game: OpapGame): Flow<List<WagerWrapperContract>> =
        repository.fetchBetsByStatus(game, LATEST_BETS_COUNT, PLACEHOLDER_STATUSES)

    suspend operator fun invoke(game: OpapGame): Flow<List<WagerWrapperContract>> = getLatestBets(game)

    private companion object {
        const val LATEST_BETS_COUNT = 10
        val PLACEHOLDER_STATUSES = listOf(BetStatusType.OPAP_STORE_NEW_DEVICE, BetStatusType.OPAP_STORE_MISSING_BET)
    }
}
