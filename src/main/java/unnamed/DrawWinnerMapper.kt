/*
 * Maps remote draw winners to LoyaltyDrawWinner values, naming each reward by looking up the
 * winner's reward key in the given map.
 */
package unnamed

import gr.dorberen.store.data.loyalty.draw.details.model.RemoteLoyaltyDrawWinnerItem

class DrawWinnerMapper {
    /**
     * Null winners give an empty list; no matching reward leaves rewardName null.
     */
    fun mapDrawWinners(
        drawWinners: List<RemoteLoyaltyDrawWinnerItem>?,
        rewards: Map<String, Reward?>,
    ): List<LoyaltyDrawWinner> = drawWinners?.map { winner ->
        LoyaltyDrawWinner(
            rewardName = rewards.entries
                .firstOrNull { it.key == winner.reward }?.value?.title?.text,
            msisdn = winner.msisdn,
        )
    } ?: emptyList()
}
