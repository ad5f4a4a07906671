/*
 * Returns the repository's jackpot flow as statistics numbers, or an empty flow if obtaining it
 * throws.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * UseCase for getting Kino statistics.
 */
class GetKinoStatisticsUseCase(
    private val repository: NumericsRepository,
) {
    suspend operator fun invoke(): Flow<List<KinoStatisticsNumber>> {
        return try {
            repository.fetchJackpots()
        } catch (e: Exception) {
            // Only failures while obtaining the flow land here; errors raised later during
            // collection still reach the collector.
            emptyFlow()
        }
    }
}
