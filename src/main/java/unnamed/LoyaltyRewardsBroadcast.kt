package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The loyalty programme's rewards by id and its prize types by tier, as last fetched, for the
 * mappers that name a voucher or prize after its reward.
 */
class LoyaltyRewardsBroadcast {
    private val rewards = MutableStateFlow<Map<String, Reward>>(emptyMap())
    val rewardsFlow: StateFlow<Map<String, Reward>> = rewards.asStateFlow()

    private val tierRewards = MutableStateFlow<Map<Int, LoyaltyPrizeType>>(emptyMap())
    val prizeTypes: StateFlow<Map<Int, LoyaltyPrizeType>> = tierRewards.asStateFlow()

    fun updateRewards(rewards: Map<String, Reward>) {
        this.rewards.value = rewards
    }

    fun updateTierRewards(prizeTypes: Map<Int, LoyaltyPrizeType>) {
        tierRewards.value = prizeTypes
    }
}
