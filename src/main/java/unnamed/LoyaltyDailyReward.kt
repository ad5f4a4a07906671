/*
 * Holds a daily reward's prize, its prize-type list and its amount, all of which may be null.
 */
package unnamed

data class LoyaltyDailyReward(

    val prize: LoyaltyPrize?,
    val config: List<LoyaltyPrizeType>?,
    val amount: Float?
)
