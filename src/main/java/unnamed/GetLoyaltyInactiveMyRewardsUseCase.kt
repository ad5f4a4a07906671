package unnamed

import timber.log.Timber

class GetLoyaltyInactiveMyRewardsUseCase(private val repository: LoyaltyRepository) {
    suspend operator fun invoke(): Pair<List<LoyaltyPrize>, List<LoyaltyCommonVoucher>> {
        // The two lookups run one after the other; if either throws, both lists come back empty,
        // so prizes already fetched are dropped.
        return try {
            // The prizes' history holds every status; the inactive sections take the redeemed and expired.
            val inactivePrizes = repository.getActivePrizes()
            val inactiveVouchers = repository.getInactiveVouchers()
            inactivePrizes to inactiveVouchers
        } catch (exception: Exception) {
            val TAG = GetLoyaltyInactiveMyRewardsUseCase::class.simpleName.toString()
            Timber.tag(TAG).e(exception)
            emptyList<LoyaltyPrize>() to emptyList<LoyaltyCommonVoucher>()
        }
    }
}

/** The code's other name for loading the inactive tab of my rewards. */
typealias LoyaltyInactiveRewardsUseCase = GetLoyaltyInactiveMyRewardsUseCase
