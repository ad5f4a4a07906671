/*
 * Holds a played-price percentage and tier items, defaulting to zero and an empty list.
 */
package unnamed

data class LoyaltyCoreProgressUiItem(
    val playedPricePercentage: Float = 0F,
    val progressTiers: List<LoyaltyCoreTierUiItem> = emptyList()
)
