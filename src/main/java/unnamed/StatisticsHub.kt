/*
 * Holds the latest Statistics in a StateFlow that starts at null, with one lazily created shared
 * instance.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class StatisticsHub {

    private val statisticsFlow = MutableStateFlow<Statistics?>(null)
    private val sharedStatistics = statisticsFlow.asStateFlow()

    suspend fun emitStatistics(statistics: Statistics) {
        statisticsFlow.emit(statistics)
    }

    companion object {

        @Volatile
        private var instance: StatisticsHub? = null

        /**
         * Re-checks inside synchronized so racing threads never build two instances.
         */
        fun getOrCreate(): StatisticsHub {
            return instance ?: synchronized(this) {
                instance ?: StatisticsHub().also { instance = it }
            }
        }
    }
}
