/*
 * Maps a remote daily reward response to a LoyaltyDailyReward and throws for any code other than
 * "200". Prize types are mapped first because the prize mapper needs them together with the
 * rewards map.
 */
package unnamed

import gr.dorberen.store.data.loyalty.dailyreward.model.RemoteLoyaltyDailyRewardResponse
import gr.dorberen.store.domain.loyalty.core.entity.LoyaltyErrorCodeException

class LoyaltyDailyRewardMapper(
    private val loyaltyPrizeMapper: LoyaltyPrizeMapper,
    private val loyaltyPrizeTypesMapper: LoyaltyPrizeTypeMapper,
) {
    /**
     * Maps the remote daily reward response.
     *
     * @throws LoyaltyErrorCodeException if the response code is not "200"
     */
    fun mapDailyReward(
        response: RemoteLoyaltyDailyRewardResponse,
        rewards: Map<String, Reward>
    ): LoyaltyDailyReward {
        if (response.code != "200") {
            throw LoyaltyErrorCodeException(response.code.orEmpty())
        }
        val configs = loyaltyPrizeTypesMapper.mapPrizeTypes(response.types)
        val prize = loyaltyPrizeMapper.map(response.prize, rewards, configs)
        // Keeps only the config values, in the map's iteration order.
        val config = configs.values.toList()
        // Null when the prize or amount is missing or not a number: "12.5" gives 12.5f and "abc"
        // gives null.
        val amount = response.prize?.amount?.let {
            it.toFloatOrNull()
        }
        return LoyaltyDailyReward(prize, config, amount)
    }
}
