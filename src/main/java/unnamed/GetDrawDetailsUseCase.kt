package unnamed

import timber.log.Timber

/**
 * Use case for fetching the details of a specific loyalty draw from the repository.
 */
class GetDrawDetailsUseCase(
    private val repository: LoyaltyRepository
) {

    /**
     * Fetches the details of a specific draw.
     *
     * @param drawId The ID of the draw to fetch details for.
     * @return [DrawDetails] from the repository, or null if the request failed.
     */
    suspend operator fun invoke(drawId: String): DrawDetails? {
        // Any exception from the repository is logged and turned into null instead of reaching the
        // caller.
        return try {
            repository.getDrawDetails(drawId)
        } catch (e: Exception) {
            // Tags the log with this class's simple name.
            Timber.tag("${GetDrawDetailsUseCase::class.simpleName}").e(e)
            null
        }
    }
}
