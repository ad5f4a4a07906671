/*
 * Turns remote draws into lobby summaries and matches draw prizes against a map of known rewards
 * keyed by reward id as text; LoyaltyDrawDetailsMapper reuses the prize step for a single draw's
 * details.
 */
package unnamed

import gr.dorberen.store.data.loyalty.draw.model.RemoteLoyaltyDraw
import gr.dorberen.store.data.rewards.draws.entity.RemoteDrawReward
import gr.dorberen.store.domain.loyalty.draw.entity.DrawStatus

/**
 * Every summary from one call gets the same [status], so a list that mixes statuses needs one call
 * per status.
 */
class LoyaltyDrawMapper {

    /** Dates arrive in seconds and become milliseconds. */
    fun toDrawSummaries(draws: List<RemoteLoyaltyDraw>, rewards: Map<String, Reward>, status: DrawStatus): List<LoyaltyDrawSummary> =
        draws.map { draw ->
            LoyaltyDrawSummary(
                id = draw.id,
                drawType = draw.drawType,
                title = draw.title?.localized,
                imagePath = draw.banner?.localizedUrl,
                dateEnd = draw.dateEnd?.toMillis(),
                rewards = toDrawRewards(draw.winners, rewards),
                tierName = draw.tier,
                status = status,
            )
        }

    /** Prizes whose reward is not among [rewards] are left out. */
    fun toDrawRewards(winners: List<RemoteDrawReward>?, rewards: Map<String, Reward>): List<LoyaltyDrawReward> =
        winners.orEmpty().mapNotNull { winner ->
            rewards[winner.reward?.toString()]?.let { LoyaltyDrawReward(it, winner.users) }
        }
}
