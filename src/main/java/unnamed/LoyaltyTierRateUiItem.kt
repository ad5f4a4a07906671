/*
 * UI row that pairs an Int name with play and scan labels.
 */
package unnamed

data class LoyaltyTierRateUiItem(
    val name: Int,
    val play: LabelResolver,
    val scan: LabelResolver,
)
