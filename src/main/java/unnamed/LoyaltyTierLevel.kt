/*
 * Pairs a tier's optional euro amount with its optional coins text.
 */
package unnamed

data class LoyaltyTierLevel(
    val euros: Float?,
    val coins: String?
)
