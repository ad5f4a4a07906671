package unnamed

import gr.dorberen.store.domain.bets.entity.BetStatusType

/**
 * How many of a game's bets this device keeps, as the latest bets count them (the placeholders of
 * wagers not yet fetched left out): the Kino lobby shows its new-bet tooltip when there are none.
 */
class GetLatestBetsCountUseCase(private val repository: BetsRepository) {

    suspend fun getLatestBetsCount(gameId: String): Long =
        repository.countActiveBets(gameId, listOf(BetStatusType.OPAP_STORE_NEW_DEVICE, BetStatusType.OPAP_STORE_MISSING_BET))
}
