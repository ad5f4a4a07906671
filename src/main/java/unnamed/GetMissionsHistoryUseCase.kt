/*
 * Asks the loyalty repository for the missions history, logging any Exception under the class's
 * simple name instead of rethrowing it.
 */
package unnamed

import timber.log.Timber

class GetMissionsHistoryUseCase(
    private val repository: LoyaltyRepository
){

    suspend operator fun invoke() {
        try {
            repository.getMissionsHistory()
        } catch (e: Exception) {
            Timber.tag(
                GetMissionsHistoryUseCase::class.simpleName.toString()
            ).e(e)
        }
    }
}
