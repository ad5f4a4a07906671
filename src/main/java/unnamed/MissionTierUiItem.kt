package unnamed

/**
 * UI model for one mission tier. As a data class, it compares all four fields.
 */
data class MissionTierUiItem(
    val percentage: Float,
    val target: String,
    val reward: String,
    val completedTier: Boolean,
)

/** The code's other name for a mission tier. */
typealias PriceTierModel = MissionTierUiItem
