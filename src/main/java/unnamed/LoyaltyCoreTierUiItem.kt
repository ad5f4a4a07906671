/*
 * Groups one tier's two Float percentages with its target and reward text.
 */
package unnamed

data class LoyaltyCoreTierUiItem(
    val percentage: Float,
    val target: String,
    val reward: String,
    val completedPercentage: Float
)
