/*
 * Carries one loyalty tier's data; only rank is required, and every other property may be null.
 */
package unnamed

data class LoyaltyTier (
	val rank: String,
	val name: String?,
	val description: String?,
	val icon: String?,
	val levels: List<LoyaltyTierLevel>?,
	val rates: Map<String, LoyaltyTierRate>?,
	val isPromo: Boolean?,
	val rewardTheme: String?,
	val backgroundImage: String?,
	val colors: LoyaltyColors?,
	val weeks: String?,
	val multiplier: Int?,
)
