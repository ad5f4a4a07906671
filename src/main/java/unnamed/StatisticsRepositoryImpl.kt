package unnamed

import gr.dorberen.store.domain.game.OpapGame
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

class StatisticsRepositoryImpl(
    private val dataSource: StatisticsDataSource,
    private val highWinnersMapper: WinnerMapper,
    private val kinoStatisticsMapper: KinoStatisticsMapper,
    private val kinoParityStatisticsMapper: KinoParityStatisticsMapper,
    private val kinoColumnsStatisticsMapper: KinoColumnsStatisticsMapper,
    private val powerspinStatisticsMapper: PowerspinStatisticsMapper,
    private val statisticsMapper: StatisticsMapper,
    private val fireblazeStatisticsMapper: FireblazeStatisticsMapper,
    private val fireblazeStatisticsBroadcast: StatisticsHub,
    private val eurojackpotStatisticsBroadcast: EurojackpotStatisticsBroadcaster,
) : NumericsRepository {

    override suspend fun getPowerspinStatistics(): Flow<PowerspinStatistics> {
        return dataSource.fetchPowerspinStatistics()
            .map { powerspinStatisticsMapper.map(it) }
    }

    /**
     * Column, parity and Kino high-winner statistics each call fetchKinoSidebetsStatistics
     * separately, so nothing here shares one fetch between them.
     */
    override suspend fun getKinoColumnStatistics(): Flow<List<KinoColumnStatistics>> {
        return dataSource.fetchKinoSidebetsStatistics()
            .map { kinoColumnsStatisticsMapper.map(it) }
    }

    override suspend fun getHighWinners(game: OpapGame): Flow<List<HighWinner>> {
        // Only KINO and FIREBLAZE have their own sources here. Every other game, not only
        // Powerspin, takes its high winners from the Powerspin statistics.
        return when (game) {
            OpapGame.KINO -> dataSource.fetchKinoSidebetsStatistics()
                .map { highWinnersMapper.mapKinoSidebets(it) }

            OpapGame.FIREBLAZE -> dataSource.fetchFireblazeStatistics()
                .map { highWinnersMapper.mapFireblaze(it) }

            else -> dataSource.fetchPowerspinStatistics()
                .map { highWinnersMapper.mapPowerspin(it) }
        }
    }

    /**
     * Nothing is returned. Callers get the result only by collecting the matching broadcaster, and
     * only after the fetch and the mapping have both finished.
     */
    override suspend fun getGameStatistics(gameId: String, drawRange: Int) {
        val remote = dataSource.fetchGameStatistics(gameId, drawRange)
        val domain = statisticsMapper.map(remote)
        // Fireblaze statistics go to their own broadcast, every other game to the Eurojackpot one
        if (gameId == OpapGame.FIREBLAZE.gameId) {
            fireblazeStatisticsBroadcast.emitStatistics(domain)
        } else {
            eurojackpotStatisticsBroadcast.emitStatistics(domain)
        }
    }

    /**
     * mapNotNull drops any emission the mapper turns into null, so this flow can emit fewer items
     * than the data source.
     */
    override suspend fun getFireblazeNumberStatistics(): Flow<List<Statistics>> {
        return dataSource.fetchFireblazeStatistics()
            .mapNotNull { response ->
                fireblazeStatisticsMapper.toDrawStatistics(response?.drawStatistics)
            }
    }

    override suspend fun getKinoParityStatistics(): Flow<List<KinoParityStatistics>> {
        return dataSource.fetchKinoSidebetsStatistics()
            .map { kinoParityStatisticsMapper.map(it) }
    }

    override suspend fun getKinoNumberStatistics(): Flow<List<KinoStatisticsNumber>> {
        return dataSource.fetchKinoNumberStatistics()
            .map { kinoStatisticsMapper.map(it) }
    }
}
