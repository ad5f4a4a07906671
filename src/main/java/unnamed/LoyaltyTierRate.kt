/*
 * Holds two nullable integer rates, play and scan, with value equality.
 */
package unnamed

data class LoyaltyTierRate(
    val play: Int?,
    val scan: Int?,
)
