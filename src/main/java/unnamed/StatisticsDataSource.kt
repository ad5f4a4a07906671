/*
 * Declares the games' statistics reads: four streams, one per game, whose items may be null, and a
 * single suspend fetch of one game's statistics by name and number of games.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoSidebetsStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteStatisticsResponse
import kotlinx.coroutines.flow.Flow

/** The games' statistics (StatisticsDataSourceImpl over StatisticsApi and StatisticsCache). */
interface StatisticsDataSource {
    suspend fun getPowerspinStatistics(): Flow<RemotePowerspinStatisticsResponse?>
    suspend fun getFireblazeStatistics(): Flow<RemoteFireblazeStatisticsResponse?>
    suspend fun getKinoStatistics(): Flow<RemoteKinoStatisticsResponse?>
    /**
     * Unlike the others, this returns the response once and non-null, rather than as a stream.
     */
    suspend fun getGameStatistics(gameName: String, numberOfGames: Int): RemoteStatisticsResponse
    suspend fun getKinoSidebetsStatistics(): Flow<RemoteKinoSidebetsStatisticsResponse?>
}
