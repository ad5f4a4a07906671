package unnamed

import timber.log.Timber

class GetMissionsUseCase(private val repository: LoyaltyRepository) {
    /**
     * Fetches the missions (the repository broadcasts them too). Any Exception is logged and
     * returned as an empty list.
     */
    suspend operator fun invoke(): List<Mission> {
        return try {
            repository.getMissions()
        } catch (exception: Exception) {
            Timber.tag(GetMissionsUseCase::class.simpleName.toString()).e(exception)
            listOf()
        }
    }
}
