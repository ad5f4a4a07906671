package unnamed

/**
 * The player in the loyalty programme: the rank of the current tier, the coins collected, the
 * euros won ([rewards], summed in [euros]), the level reached, the on-fire state and the weeks
 * left in the tier, and the end of the VIP club ([vipEndDate]; the tiers answer carries none).
 */
data class LoyaltyUser(
    val rank: String?,
    val coins: String?,
    val euros: Float,
    val rewards: List<LoyaltyUserReward>?,
    val level: String?,
    val onFire: String?,
    val weeks: String?,
    val vipEndDate: String? = null,
)
