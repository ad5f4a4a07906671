/*
 * Returns the repository's column statistics flow, or an empty flow if the fetch call throws;
 * errors during collection pass through.
 */
package unnamed

import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.Flow

class GetColumnsStatisticsUseCase(
    private val repository: NumericsRepository,
) {
    suspend operator fun invoke(): Flow<List<KinoColumnStatistics>> =
        try {
            repository.fetchDraws()
        } catch (e: Exception) {
            emptyFlow()
        }
}
