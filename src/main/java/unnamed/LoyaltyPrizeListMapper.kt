/*
 * Turns a remote prize response into domain prizes, one item at a time.
 */
package unnamed

import gr.dorberen.store.data.loyalty.prizes.model.RemoteLoyaltyPrizesResponse

class LoyaltyPrizeListMapper(private val loyaltyPrizeMapper: LoyaltyPrizeMapper) {
    fun mapPrizes(
        response: RemoteLoyaltyPrizesResponse,
        rewards: Map<String, Reward>,
        prizeTypes: Map<Int, LoyaltyPrizeType>
    ): List<LoyaltyPrize> {
        // When prizes is null the result is an empty list; each item is mapped against the same
        // shared rewards and prizeTypes lookups.
        return response.prizes?.map { loyaltyPrizeMapper.map(it, rewards, prizeTypes ) }.orEmpty()
    }
}
