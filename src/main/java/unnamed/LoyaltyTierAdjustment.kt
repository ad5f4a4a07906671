package unnamed

/** A change of the player's tier at the turn of the week: up or down ([status]), to [tier]. */
data class LoyaltyTierAdjustment(
    val status: String,
    val tier: String?,
    val week: Int?,
    val onFire: Boolean,
    val lastWeekOnFire: Boolean,
)
