/*
 * Contract for numeric game data. Every fetch returns a Flow of results, and setDrawRange takes a
 * draw range for one game id and returns nothing.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow

interface NumericsRepository {
    suspend fun fetchGameConfigs(): Flow<PowerspinStatistics2?>
    suspend fun fetchDraws(): Flow<List<KinoColumnStatistics>>
    suspend fun fetchGameDraws(game: OpapGame): Flow<List<HighWinner?>>
    suspend fun setDrawRange(gameId: String, drawRange: Int)
    suspend fun fetchResults(): Flow<List<Statistics>>
    suspend fun fetchPrizes(): Flow<List<KinoParityStatistics>>
    suspend fun fetchJackpots(): Flow<List<KinoStatisticsNumber>>
}
