package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The last statistics of the numbers games the repository fetched (all but Fireblaze's, which go to StatisticsHub), for the Eurojackpot screens. */
class EurojackpotStatisticsBroadcaster {
    private val statisticsFlow = MutableStateFlow<Statistics?>(null)

    suspend fun emitStatistics(statistics: Statistics) {
        statisticsFlow.emit(statistics)
    }

    fun statistics(): StateFlow<Statistics?> = statisticsFlow.asStateFlow()
}
