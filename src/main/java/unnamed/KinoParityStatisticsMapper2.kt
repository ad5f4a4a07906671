/*
 * Turns parity statistics into ball items chosen by parity type, each carrying the statistic's
 * date.
 */
package unnamed

import gr.dorberen.store.domain.bets.entity.KinoParityType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class KinoParityStatisticsMapper2 {

    suspend fun mapStatistics(statistics: List<KinoParityStatistics>): List<KinoBallItem> = coroutineScope {
        // One async child per item; awaitAll keeps input order, and an empty list yields an empty
        // result.
        statistics.map { async {
            when (it.parityType) {
                KinoParityType.ODDS -> OddParity(it.date)
                KinoParityType.DRAW -> NotParity(it.date)
                KinoParityType.EVENS -> EvenParity(it.date)
            }
        } }.awaitAll()
    }

}
