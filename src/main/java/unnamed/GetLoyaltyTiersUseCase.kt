package unnamed

class GetLoyaltyTiersUseCase(private val repository: LoyaltyRepository) {
    suspend fun invoke() {
        try {
            // The result is discarded. Failures are only logged, never rethrown.
            repository.fetchTiers()
        } catch (e: Exception) {
            LogFactory.getLogger(GetLoyaltyTiersUseCase::class.simpleName.toString()).error(e)
        }
    }
}
