package unnamed

/**
 * What a mission asks and gives: its description, the games it counts ([combo]: one offer game),
 * the value to reach, and the reward game with its amount.
 */
data class EnrichedMissionItem(
    val combo: Boolean,
    val desc: String?,
    val games: List<String?>?,
    val value: Float,
    val reward: String?,
    val amount: Float,
)
