/*
 * Loads the active prizes and then the common vouchers from the repository, one after the other,
 * and returns both as a pair.
 */
package unnamed

import timber.log.Timber

class GetLoyaltyActiveMyRewardsUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(): Pair<List<LoyaltyPrize>, List<LoyaltyCommonVoucher>> {
        try {
            val activePrizes = repository.getActivePrizes()
            val commonVouchers = repository.getCommonVouchers()
            return Pair(activePrizes, commonVouchers)
        } catch (e: Exception) {
            val active = GetLoyaltyActiveMyRewardsUseCase::class.simpleName.toString()
            Timber.tag(active).e(e)
        }
        return Pair(emptyList(), emptyList())
    }
}

/** The code's other name for loading the active tab of my rewards. */
typealias ActiveRewardsLoader = GetLoyaltyActiveMyRewardsUseCase
