package unnamed

import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber

/**
 * Use case for retrieving archived loyalty draws.
 *
 * @param repository The loyalty repository for data access
 */
class GetLoyaltyArchivedDrawsUseCase(
    private val repository: LoyaltyRepository
) {
    /**
     * Retrieves archived draws from the loyalty system.
     *
     * @return List of archived draws, or an empty list on failure
     */
    suspend operator fun invoke(): List<LoyaltyDrawSummary> {
        return try {
            repository.getArchivedDraws()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(GetLoyaltyArchivedDrawsUseCase::class.simpleName.toString()).e(e)
            // Log the failure and fall back to an empty list
            emptyList()
        }
    }
}
