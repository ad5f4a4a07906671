/*
 * Fetches the daily reward setup from the loyalty repository and wraps it in a success result, or
 * logs the failure and returns an error result.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.core.entity.LoyaltyErrorCodeException
import timber.log.Timber

class GetLoyaltyDailyRewardSetupUseCase(
    private val repository: LoyaltyRepository
) {
    suspend operator fun invoke(): TipsterRewardResult {

        return try {

            val reward = repository.getDailyRewardSetup()
            TipsterRewardResult.Success(reward = reward)

        } catch (exception: LoyaltyErrorCodeException) {

            Timber.tag(GetLoyaltyDailyRewardSetupUseCase::class.simpleName.toString()).e(exception)
            TipsterRewardResult.Error(code = exception.code)

        } catch (exception: Exception) {

            Timber.tag(GetLoyaltyDailyRewardSetupUseCase::class.simpleName.toString()).e(exception)
            // Other exceptions have no error code to pass on, so the result carries null.
            TipsterRewardResult.Error(code = null)
        }
    }
}
