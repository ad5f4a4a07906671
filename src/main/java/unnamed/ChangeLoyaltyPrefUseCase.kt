package unnamed

import gr.dorberen.store.domain.more.changecommunication.entity.LoyaltyPref
import timber.log.Timber

class ChangeLoyaltyPrefUseCase(private val repository: AccountRepository) {
    /**
     * Every exception is logged and reported as FAILURE; none is rethrown.
     */
    suspend operator fun invoke(loyaltyPref: LoyaltyPref): Outcome3 {
        return try {
            repository.updateLoyaltyPreference(loyaltyPref)
            Outcome3.SUCCESS
        } catch (e: Exception) {
            Timber.tag(ChangeLoyaltyPrefUseCase::class.java.simpleName).e(e)
            Outcome3.FAILURE
        }
    }
}
