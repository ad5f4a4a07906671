package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref
import timber.log.Timber

class ChangeLoyaltyPrefUseCase(private val repository: AccountRepository) {
    /**
     * Every exception is logged and reported as FAILURE; none is rethrown.
     */
    suspend operator fun invoke(loyaltyPref: LoyaltyPref): ChangeLoyaltyPrefResult {
        return try {
            repository.updateLoyaltyPreference(loyaltyPref)
            ChangeLoyaltyPrefResult.SUCCESS
        } catch (e: Exception) {
            Timber.tag(ChangeLoyaltyPrefUseCase::class.java.simpleName).e(e)
            ChangeLoyaltyPrefResult.FAILURE
        }
    }
}
