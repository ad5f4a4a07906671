/*
 * Asks the loyalty repository to check the given missions; exceptions are logged and swallowed,
 * not rethrown.
 */
package unnamed

import timber.log.Timber

class CheckedMissionsUseCase(private val repository: LoyaltyRepository) {

    suspend operator fun invoke(missionsId: List<String>) {
        try {
            repository.checkMissions(missionsId)
        } catch (e: Exception) {
            Timber.tag(CheckedMissionsUseCase::class.simpleName.toString()).e(e)
        }
    }
}
