package unnamed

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
    suspend fun invoke(): List<LoyaltyDrawSummary> {
        return try {
            repository.getArchivedDraws()
        } catch (e: Exception) {
            LogFactory.getLogger(GetLoyaltyArchivedDrawsUseCase::class.simpleName.toString()).error(e)
            // Log the failure and fall back to an empty list
            emptyList()
        }
    }
}
