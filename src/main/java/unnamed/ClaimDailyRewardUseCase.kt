/*
 * Claims the daily reward through LoyaltyRepository, logs any Exception at debug level and returns
 * null in its place.
 */
package unnamed

import timber.log.Timber

class ClaimDailyRewardUseCase(private val repository: LoyaltyRepository) {

    suspend operator fun invoke(): String? {
        return try {
            repository.claimDailyReward()
        } catch (e: Exception) {
            Timber.tag(ClaimDailyRewardUseCase::class.simpleName.toString()).d(e)
            null
        }
    }
}
