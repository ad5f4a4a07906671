/*
 * Clears loyalty missions via the repository. Exceptions are logged under the class name and not
 * rethrown.
 */
package unnamed

import timber.log.Timber

class ClearLoyaltyMissionsUseCase(
    private val repository: LoyaltyRepository,
) {
    suspend operator fun invoke() {
        try {
            repository.clearLoyaltyMissions()
        } catch (e: Exception) {
            Timber.tag(ClearLoyaltyMissionsUseCase::class.simpleName.toString())
                .e(e)
        }
    }
}
