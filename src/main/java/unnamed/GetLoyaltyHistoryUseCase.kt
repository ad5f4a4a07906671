package unnamed

import timber.log.Timber

class GetLoyaltyHistoryUseCase(private val repository: LoyaltyRepository) {
    /**
     * Any Exception from the repository is logged and returned as null (no history).
     */
    suspend operator fun invoke(): LoyaltyHistory? {
        return try {
            repository.getLoyaltyHistory()
        } catch (exception: Exception) {
            Timber.tag(GetLoyaltyHistoryUseCase::class.simpleName.toString()).e(exception)
            null
        }
    }
}
