/*
 * Records a loyalty tutorial as shown for the given type, stamped with the current time, and logs
 * any exception.
 */
package unnamed

import timber.log.Timber

class SetLoyaltyTutorialShownUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(type: String) {
        try {
             val time = System.currentTimeMillis()
           repository.setLoyaltyTutorialShown(type,time)
        } catch (exception: Exception) {
            Timber.tag(SetLoyaltyTutorialShownUseCase::class.simpleName.toString()).e(exception)
        }
    }
}
