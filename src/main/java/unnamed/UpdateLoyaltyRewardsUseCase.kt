/*
 * Runs the repository's loyalty rewards update and, instead of rethrowing, logs any thrown
 * Exception under this class's simple name.
 */
package unnamed

import timber.log.Timber

class UpdateLoyaltyRewardsUseCase(
    private val repository: LoyaltyRepository
) {
    suspend operator fun invoke(msisdn: String?, uuid: String, playerId: String) {
        try {
            repository.updateLoyaltyRewards(msisdn, uuid, playerId)
        } catch (error: Exception) {
            Timber.tag(UpdateLoyaltyRewardsUseCase::class.simpleName.toString()).e(error)
        }
    }
}
