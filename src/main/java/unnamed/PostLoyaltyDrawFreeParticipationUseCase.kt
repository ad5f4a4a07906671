package unnamed

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class PostLoyaltyDrawFreeParticipationUseCase(private val repository: LoyaltyRepository) {

    /**
     * Any Exception other than cancellation is logged under this class's name and turned into null for the caller.
     */
    suspend operator fun invoke(drawId: String): DrawDetails? {
        return try {
            repository.postLoyaltyDrawFreeParticipation(drawId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(PostLoyaltyDrawFreeParticipationUseCase::class.simpleName.toString()).e(e)
            null
        }
    }
}
