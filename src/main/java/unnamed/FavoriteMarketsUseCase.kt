package unnamed

import kotlinx.coroutines.flow.Flow

/** The player's favourite markets of each sport (FavoriteMarketsUseCaseImpl). */
interface FavoriteMarketsUseCase {
    suspend fun addOrRemoveMarket(sportId: String, marketId: String)
    fun getFavoriteMarkets(sportId: String, currentMarketsGroups: List<String>): Flow<List<String>>
}
