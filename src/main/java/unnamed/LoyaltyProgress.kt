package unnamed

/**
 * The loyalty programme's tiers and the player's status in them. The current tier is the one of
 * the player's rank, the next one that of the level the player has reached, the base one the
 * first (lowest) tier.
 */
data class LoyaltyProgress(
    val user: LoyaltyUser?,
    val tiers: List<LoyaltyTier>?,
) {
    val currentTier: LoyaltyTier? get() = tiers?.firstOrNull { it.rank == user?.rank }
    val nextTier: LoyaltyTier? get() = tiers?.firstOrNull { it.rank == user?.level }
    val baseTier: LoyaltyTier? get() = tiers?.firstOrNull()
}
