/*
 * Holds a prize type's three images and its start and end colors.
 */
package unnamed

data class LoyaltyPrizeType(
    val type: Int,
    val imgHistory: String,
    val imgSuccess: String,
    val imgWheel: String,
    val startColor: String,
    val endColor: String
)
