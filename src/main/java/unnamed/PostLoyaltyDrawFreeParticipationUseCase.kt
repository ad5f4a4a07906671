package unnamed

import timber.log.Timber

class PostLoyaltyDrawFreeParticipationUseCase(private val repository: LoyaltyRepository) {

    /**
     * Any Exception is logged under this class's name and turned into null for the caller.
     */
    suspend operator fun invoke(drawId: String): DrawDetails? {
        return try {
            repository.postLoyaltyDrawFreeParticipation(drawId)
        } catch (e: Exception) {
            Timber.tag(PostLoyaltyDrawFreeParticipationUseCase::class.simpleName.toString()).e(e)
            null
        }
    }
}
