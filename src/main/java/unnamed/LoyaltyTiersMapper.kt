/*
 * Converts the remote tiers answer into LoyaltyProgress. The user part becomes a LoyaltyUser with
 * its euro rewards and their total, and each remote tier that has a rank becomes a LoyaltyTier.
 */
package unnamed

import gr.dorberen.store.data.loyalty.tiers.model.RemoteLoyaltyTier
import gr.dorberen.store.data.loyalty.tiers.model.RemoteLoyaltyTiersResponse

class LoyaltyTiersMapper {

    /** Tiers without a rank are dropped; a missing user leaves [LoyaltyProgress.user] null. */
    fun toProgress(response: RemoteLoyaltyTiersResponse): LoyaltyProgress {
        // The euros total sums the rewards' euro strings as Double and counts null or unparsable
        // ones as 0. For example, "5", null and "2.5" give 7.5 as a Float.
        val user = response.user?.let { user ->
            val rewards = user.euros?.map { LoyaltyUserReward(it.euros, it.expirationDate?.toMillis(), it.type) }
            LoyaltyUser(
                rank = user.currentTier,
                coins = user.coins,
                euros = rewards.orEmpty().sumOf { it.euros?.toDoubleOrNull() ?: 0.0 }.toFloat(),
                rewards = rewards,
                level = user.level,
                onFire = user.onFire,
                weeks = user.remainingWeeks,
            )
        }
        // mapNotNull keeps the tiers in the answer's order, so baseTier is the first ranked tier.
        return LoyaltyProgress(user, response.tiers?.mapNotNull(::toTier))
    }

    private fun toTier(tier: RemoteLoyaltyTier): LoyaltyTier? {
        val rank = tier.rank ?: return null
        return LoyaltyTier(
            rank = rank,
            name = tier.name,
            description = tier.description?.localized,
            icon = tier.icon?.url,
            levels = tier.levels?.map { LoyaltyTierLevel(it.euros, it.coins) },
            rates = tier.rates?.mapValues { (_, rate) -> LoyaltyTierRate(rate.play, rate.scan) },
            isPromo = tier.isPromo == "1",
            rewardTheme = tier.rewardTheme,
            backgroundImage = tier.backgroundImage?.url,
            colors = tier.colors?.let { LoyaltyColors(it.backgroundColor1, it.backgroundColor2, it.backgroundColor3) },
            weeks = tier.upgrade?.weeks,
            multiplier = tier.multiplier,
        )
    }
}
