/*
 * Pairs a bet slip with an integer id for saving.
 */
package unnamed

data class SavedBet(
    val id: Int,
    val bet: BetSlip,
)
