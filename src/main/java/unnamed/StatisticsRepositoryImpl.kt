/*
 * Turns statistics from a data source into domain models. Each fetch method takes one of the
 * source's flows and maps every emitted value through its own mapper, so results update as the
 * source emits. setDrawRange instead fetches once and pushes the mapped result to one of two
 * broadcasters rather than returning it.
 */
package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * statisticsMapper and fireblazeStatisticsMapper share a type: the first serves setDrawRange, the
 * second fetchResults.
 */
class StatisticsRepositoryImpl(
    private val dataSource: StatisticsDataSource,
    private val highWinnersMapper: WinnerMapper,
    private val kinoStatisticsMapper: KinoStatisticsMapper,
    private val kinoParityStatisticsMapper: KinoParityStatisticsMapper,
    private val kinoColumnsStatisticsMapper: KinoColumnsStatisticsMapper,
    private val powerspinStatisticsMapper: PowerspinStatisticsMapper,
    private val statisticsMapper: StatisticsMapper,
    private val fireblazeStatisticsMapper: StatisticsMapper,
    private val fireblazeStatisticsBroadcast: StatisticsHub,
    private val eurojackpotStatisticsBroadcast: EurojackpotStatisticsBroadcaster,
) : NumericsRepository {

    override suspend fun fetchGameConfigs(): Flow<PowerspinStatistics2?> {
        return dataSource.getPowerspinStatistics()
            .map { powerspinStatisticsMapper.map(it) }
    }

    /**
     * Column, parity and Kino high-winner statistics each call getKinoSidebetsStatistics
     * separately, so nothing here shares one fetch between them.
     */
    override suspend fun fetchDraws(): Flow<List<KinoColumnStatistics>> {
        return dataSource.getKinoSidebetsStatistics()
            .map { kinoColumnsStatisticsMapper.map(it) }
    }

    override suspend fun fetchGameDraws(game: OpapGame): Flow<List<HighWinner?>> {
        // Kino and Fireblaze each read their own source; any other game falls back to the
        // Powerspin statistics.
        return when (game) {
            OpapGame.KINO -> dataSource.getKinoSidebetsStatistics()
                .map { highWinnersMapper.mapKinoSidebets(it) }

            OpapGame.FIREBLAZE -> dataSource.getFireblazeStatistics()
                .map { highWinnersMapper.mapFireblaze(it) }

            else -> dataSource.getPowerspinStatistics()
                .map { highWinnersMapper.mapPowerspin(it) }
        }
    }

    override suspend fun setDrawRange(gameId: String, drawRange: Int) {
        // drawRange is passed straight to the source without checks here.
        val remote = dataSource.getGameStatistics(gameId, drawRange)
        val domain = statisticsMapper.map(remote)
        // Fireblaze statistics go to their own broadcast, every other game to the Eurojackpot one
        if (gameId == OpapGame.FIREBLAZE.gameId) {
            fireblazeStatisticsBroadcast.emitStatistics(domain)
        } else {
            eurojackpotStatisticsBroadcast.emitStatistics(domain)
        }
    }

    override suspend fun fetchResults(): Flow<List<Statistics>> {
        return dataSource.getFireblazeStatistics()
            .mapNotNull { response ->
                fireblazeStatisticsMapper.toDrawStatistics(response?.drawStatistics)
            }
    }

    override suspend fun fetchPrizes(): Flow<List<KinoParityStatistics>> {
        return dataSource.getKinoSidebetsStatistics()
            .map { kinoParityStatisticsMapper(it) }
    }

    override suspend fun fetchJackpots(): Flow<List<KinoStatisticsNumber>> {
        return dataSource.getKinoStatistics()
            .map { kinoStatisticsMapper.map(it) }
    }
}
