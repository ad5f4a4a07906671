package unnamed

import timber.log.Timber

class GetLoyaltyTiersUseCase(private val repository: LoyaltyRepository) {
    suspend fun invoke() {
        try {
            // The result is discarded. Failures are only logged, never rethrown.
            repository.fetchTiers()
        } catch (e: Exception) {
            Timber.tag(GetLoyaltyTiersUseCase::class.simpleName.toString()).e(e)
        }
    }
}

/** The code's other name for fetching the loyalty tiers. */
typealias LoyaltyTiersUseCase = GetLoyaltyTiersUseCase
