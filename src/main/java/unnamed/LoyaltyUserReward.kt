/*
 * Holds one reward's amount text, date as a Long, and prize category, each nullable.
 */
package unnamed

import gr.dorberen.store.domain.loyalty.prizes.entity.LoyaltyPrizeCategory

data class LoyaltyUserReward(
    val euros: String?,
    val date: Long?,
    val type: LoyaltyPrizeCategory?
)
