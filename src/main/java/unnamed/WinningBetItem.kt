/*
 * Winning bet entry with optional area item, date and amount text.
 */
package unnamed

data class WinningBetItem(
    val betAreaItem: BetAreaItem? = null,
    val date: String? = null,
    val winningAmount: String? = null
)
