package unnamed

import timber.log.Timber

/** A loyalty draw's details with the player's entries in it (the draws lobby and its details screens). */
class DrawDetailsUseCase(private val repository: LoyaltyRepository) {

    /**
     * Any Exception is logged under this class's name and turned into null for the caller.
     */
    suspend fun getDrawDetails(drawId: String): DrawDetails? {
        return try {
            repository.getDrawDetails(drawId)
        } catch (e: Exception) {
            Timber.tag(DrawDetailsUseCase::class.simpleName.toString()).e(e)
            null
        }
    }
}
