/*
 * Holds promotion data in one shared instance for the whole process. Reward eligibility and
 * loyalty progress are written together through update, outcomes are written separately, and clear
 * resets all three to null. Callers can read the fields but only these methods can change them.
 */
package unnamed

import gr.dorberen.store.data.promotions.core.model.RemotePromotionOutcome

class PromotionsCache private constructor() {

    var dailyRewardEligible: Int?  = null
        private set

    var loyaltyProgress: LoyaltyProgress? =  null
        private set

    var outcomes: List<RemotePromotionOutcome>? = null
        private set

    fun update(dailyRewardEligible: Int?, loyaltyProgress: LoyaltyProgress?) {
        this.dailyRewardEligible = dailyRewardEligible
        this.loyaltyProgress = loyaltyProgress
    }

    fun setOutcomes(outcomes: List<RemotePromotionOutcome>?) {
        this.outcomes = outcomes
    }

    fun clear() {
        this.dailyRewardEligible = null
        this.loyaltyProgress = null
        this.outcomes = null
    }

    companion object {
        @Volatile
        private var instance: PromotionsCache? = null

        /**
         * The volatile read skips the lock once the instance exists, and the second check inside
         * synchronized stops two racing callers from each creating an instance.
         */
        fun getOrCreate(): PromotionsCache = instance ?: synchronized(this) {
            instance ?: PromotionsCache().also { instance = it }
        }
    }
}
