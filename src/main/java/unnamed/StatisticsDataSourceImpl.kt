/*
 * Serves game statistics by pairing a StatisticsApi with a StatisticsCache. Four flow methods
 * follow the same pattern, each on its own cache slot. getGameStatistics skips the cache and
 * fetches directly on the IO dispatcher. A failure inside a flow is logged under the class's
 * simple name and ends that flow without reaching the collector.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemoteFireblazeStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoSidebetsStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteKinoStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePowerspinStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemoteStatisticsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import timber.log.Timber

// Each statistics flow emits the cached value first, then refreshes the cache from the API and emits it again.
class StatisticsDataSourceImpl(
    private val api: StatisticsApi,
    private val cache: StatisticsCache,
) : StatisticsDataSource {

    /**
     * The flow is cold, so no request runs until it is collected, and each collection makes its
     * own API call and cache write in the collector's coroutine context.
     */
    override suspend fun getPowerspinStatistics(): Flow<RemotePowerspinStatisticsResponse?> =
        flow {
            try {
                // The cached value goes out before any network work, so collectors still get it if
                // the request below fails.
                emit(cache.powerspinStatistics)
                val response = api.getPowerspinStatistics()
                cache.powerspinStatistics = response.unwrap()
                // Re-reads the cache rather than emitting the response body, so the second value is
                // whatever the cache stored.
                emit(cache.powerspinStatistics)
            } catch (exception: Exception) {
                // A failure in the request or in unwrap ends the flow after only the cached
                // emission, and the exception is logged, not rethrown.
                Timber.tag(StatisticsDataSourceImpl::class.simpleName.toString()).e(exception)
            }
        }

    override suspend fun getFireblazeStatistics(): Flow<RemoteFireblazeStatisticsResponse?> =
        flow {
            try {
                emit(cache.fireblazeStatistics)
                val response = api.getFireblazeStatistics()
                cache.fireblazeStatistics = response.unwrap()
                emit(cache.fireblazeStatistics)
            } catch (exception: Exception) {
                Timber.tag(StatisticsDataSourceImpl::class.simpleName.toString()).e(exception)
            }
        }

    override suspend fun getKinoStatistics(): Flow<RemoteKinoStatisticsResponse?> =
        flow {
            try {
                emit(cache.kinoStatistics)
                val response = api.getKinoStatistics()
                cache.kinoStatistics = response.unwrap()
                emit(cache.kinoStatistics)
            } catch (exception: Exception) {
                Timber.tag(StatisticsDataSourceImpl::class.simpleName.toString()).e(exception)
            }
        }

    /**
     * Unlike the flows, this method uses no cache and does not catch, so errors from the request
     * or ResponseUnwrapper reach the caller.
     */
    override suspend fun getGameStatistics(gameName: String, numberOfGames: Int): RemoteStatisticsResponse =
        withContext(Dispatchers.IO) {
            ResponseUnwrapper.unwrap(
                api.getGameStatistics(
                    gameName,
                    numberOfGames
                )
            )
        }

    /**
     * Follows the same cached pattern, using the kino side-bets slot.
     */
    override suspend fun getKinoSidebetsStatistics(): Flow<RemoteKinoSidebetsStatisticsResponse?> =
        flow {
            try {
                emit(cache.kinoSidebetsStatistics)
                val response = api.getKinoSidebetsStatistics()
                cache.kinoSidebetsStatistics = response.unwrap()
                emit(cache.kinoSidebetsStatistics)
            } catch (exception: Exception) {
                Timber.tag(StatisticsDataSourceImpl::class.simpleName.toString()).e(exception)
            }
        }
}
