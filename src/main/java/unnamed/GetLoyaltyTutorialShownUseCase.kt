package unnamed

import timber.log.Timber

class GetLoyaltyTutorialShownUseCase(private val repository: LoyaltyRepository) {
    /**
     * Whether SetLoyaltyTutorialShownUseCase stored a time for this type. A failure is logged and
     * reads as shown, so the prompt is not repeated.
     */
    suspend operator fun invoke(type: String): Boolean {
        return try {
            repository.getLastSyncTime(type) != null
        } catch (exception: Exception) {
            Timber.tag(GetLoyaltyTutorialShownUseCase::class.simpleName.toString()).e(exception)
            true
        }
    }
}
