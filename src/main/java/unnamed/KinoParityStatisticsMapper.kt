/*
 * Turns an optional Kino side-bet statistics response into a list of previous-draw parity results.
 * It keeps only draws whose parity code is 0, 1 or 2, then maps them concurrently into a time
 * string and a KinoParityType.
 */
package unnamed

import gr.dorberen.store.data.statistics.model.RemoteKinoSidebetsStatisticsResponse
import gr.dorberen.store.data.statistics.model.RemotePreviousDraw
import gr.dorberen.store.domain.bets.entity.KinoParityType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class KinoParityStatisticsMapper {

    suspend operator fun invoke(
        response: RemoteKinoSidebetsStatisticsResponse?
    ): List<KinoParityStatistics> {
        // A null response, a null draw list or a null draw yields nothing. awaitAll keeps the
        // results in draw order, and if one mapping fails, the rest are cancelled and the failure
        // is rethrown.
        return response?.prevDrawsInfo?.prevDrawInfo
            ?.filterNotNull()
            ?.filter { it.oddEven in allowedParityCodes }
            ?.let { draws ->
                // Map every draw concurrently and wait for all results
                coroutineScope {
                    draws.map { draw -> async { draw.mapPreviousDraw() } }.awaitAll()
                }
            }
            ?: emptyList()
    }

    private fun RemotePreviousDraw.mapPreviousDraw(): KinoParityStatistics =
        KinoParityStatistics(
            date = this.drawTime?.convertDateFormat(
                "HH:mm:ss",
                "HH:mm"
            ).orEmpty(),
            parityType = (this.oddEven ?: 0L).toParityType()
        )

    private fun Long.toParityType(): KinoParityType = when (this) {
        0L   -> KinoParityType.DRAW
        // Only code 2 reaches the else branch, because invoke filters out every other code, null
        // included.
        1L   -> KinoParityType.ODDS
        else -> KinoParityType.EVENS
    }

    companion object {
        private val allowedParityCodes = listOf(0L, 1L, 2L)
    }
}
