package unnamed

/**
 * A loyalty draw with the player's entries in it: [remainingEntries] free entries left, and the
 * entries gained by play (A), scan (B1), free games (B2), free participation (C), the fun wheel
 * (D), the daily reward (E1) and same-day free games (E2).
 */
data class DrawDetails(
    val id: String?,
    val title: String?,
    val imagePath: String?,
    val rewards: List<LoyaltyDrawReward>?,
    val drawEnd: Long?,
    val drawDate: Long?,
    val description: String?,
    val termsUrl: String?,
    val howToPlayText: String?,
    val buttonLabel: String?,
    val tierRank: String?,
    val games: List<String>?,
    val remainingEntries: Int?,
    val countA: Int?,
    val countB1: Int?,
    val countB2: Int?,
    val countC: Int?,
    val countD: Int?,
    val countE1: Int?,
    val countE2: Int?,
)
