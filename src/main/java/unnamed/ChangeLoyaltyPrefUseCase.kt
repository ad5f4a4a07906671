/*
 * Updates the loyalty preference through the repository and returns SUCCESS or FAILURE instead of
 * letting errors escape to the caller.
 */
package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class ChangeLoyaltyPrefUseCase(private val repository: AccountRepository) {
    /**
     * Every exception but a cancellation (rethrown) is logged and reported as FAILURE.
     */
    suspend operator fun invoke(loyaltyPref: LoyaltyPref): ChangeLoyaltyPrefResult {
        return try {
            repository.updateLoyaltyPreference(loyaltyPref)
            ChangeLoyaltyPrefResult.SUCCESS
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(ChangeLoyaltyPrefUseCase::class.java.simpleName).e(e)
            ChangeLoyaltyPrefResult.FAILURE
        }
    }
}
